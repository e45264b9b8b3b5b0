/*
 * Passes broadcasts for the app info screen to its AppInfoView, but only when the "id" extra
 * matches the app being shown. Code 5007 hands over the "state" and "percent" extras. Code 5009
 * sets status 5 when "run" is true and 4 otherwise, then refreshes the button. appInfoName comes
 * from BRExt.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

class DownloadStatusReceiver extends BRExt {
	final AppInfoView owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (appInfoName.equals(intent.getAction())) {
			switch (intent.getIntExtra("nofince", -1)) {
			case 5007:
				String s = intent.getStringExtra("id");
				if (s != null && owner.appItem != null
						&& s.equals(owner.appItem.id))
					owner.onDownloadResult(
							intent.getBooleanExtra("state", false),
							intent.getIntExtra("percent", 0));
				break;
			case 5009:
				String s1 = intent.getStringExtra("id");
				boolean flag = intent.getBooleanExtra("run", false);
				if (s1 != null && owner.appItem != null
						&& s1.equals(owner.appItem.id)) {
					owner.appItem.status = flag ? 5 : 4;
					owner.updateButtonState();
				}
				break;
			}
		}
	}

	DownloadStatusReceiver(AppInfoView info) {
		super();
		owner = info;
	}
}
