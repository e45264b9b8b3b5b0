package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * Reloads the account info when an attested accountInfoName broadcast carries nofince 1.
 * loadData ignores the reload while a query is running.
 */
class RechargeReceiver extends BRExt {

    final AccountInfoView controller;

    RechargeReceiver(AccountInfoView accountInfoView) {
        this.controller = accountInfoView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.accountInfoName) && isAttested(intent)) {
            switch (intent.getIntExtra("nofince", -1)) {
                case 1:
                    this.controller.loadData();
                    return;
                default:
                    return;
            }
        }
    }

}
