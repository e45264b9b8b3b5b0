package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * Broadcast receiver for one ShowNumberStatusView. It handles only showNumberStatusName intents
 * that pass isAttested and carry code 1 in the nofince extra. For those it sets the owner's icon
 * to on when the boolean status extra is true, and to off otherwise.
 */
class StatusReceiver extends BRExt {
	final ShowNumberStatusView owner;
	StatusReceiver(ShowNumberStatusView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(BRExt.showNumberStatusName)) {
			if (isAttested(intent)) {
				// Intents without the nofince extra get -1 and fall to the ignored default case.
				int code = intent.getIntExtra("nofince", -1);
				switch (code) {
				case 1: {
					// an icon in the error state is not updated
					if ((Integer) owner.statusLayout.getTag() != -1) {
						// The status extra defaults to false, so a code-1 intent without it sets
						// the icon to off (0).
						int now = 0;
						boolean s = intent.getBooleanExtra("status",
								false);
						if (s) {
							now = 1;
						}
						owner.setStatusIco(now);
					}
				}
					break;

				default:
					break;
				}
			}
		}
	}

}
