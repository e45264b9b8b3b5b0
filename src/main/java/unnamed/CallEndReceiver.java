/*
 * Listens for attested actionTargetName broadcasts. For nofince 1, it looks up the BlacklistEntry
 * whose id the intent carries and, when that entry's level is 1, passes it to UserManagerView's
 * userInfoHandler as message 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

class CallEndReceiver extends BRExt {

    final UserManagerView controller;

    CallEndReceiver(UserManagerView userInfoPage) {
        this.controller = userInfoPage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.actionTargetName) && isAttested(intent)) {
            int nofince = intent.getIntExtra("nofince", -1);
            switch (nofince) {
                case 1:
                    // The id defaults to 0 when missing. Positive ids pass, and so does -1, while
                    // for example 0 or -5 return at once.
                    Long aid = intent.getLongExtra("id", 0L);
                    if (aid.longValue() <= 0 && aid.longValue() != -1) {
                        return;
                    }
                    BlacklistEntry se2 = BlacklistDao.findById(aid.longValue());
                    // A missing entry, or one at any other level, sends nothing.
                    if (se2 != null && se2.level == 1) {
                        this.controller.userInfoHandler.sendMessage(this.controller.userInfoHandler.obtainMessage(2, se2));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

}
