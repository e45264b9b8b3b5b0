package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * Notices for the main tabs: a promotion (tab UI 5013) and a system tip (5014) from the server's
 * config, and the balance refresh after a payment.
 */
public class TaskNotifier {

	/** After a login: the service starts the notice thread once its wait is over. */
	public static void sendWaitNotice() {
		Intent intent = new Intent(BRExt.voipServiceName);
		intent.putExtra("nofince", 5011);
		BRExt.sendAttested(AppBootstrap.app, intent);
	}

	/** Type 1 is a payment; a finished one reloads the balance. */
	public static void sendTaskNotice(int type, boolean done) {
		if (type == 1 && done) {
			Intent intent = new Intent(BRExt.gloadReceiverName);
			intent.putExtra("nofince", 5020);
			BRExt.sendAttested(AppBootstrap.app, intent);
		}
	}

	public static void startNotifyThread() {
		new Thread("notice") {
			@Override
			public void run() {
				BannerInfo promotion = AccountManager.getPromotion(null, false);
				if (promotion != null && promotion.m_id > 0) {
					AppBootstrap.app.sendBroadcast(new Intent(BRExt.tabUiName).putExtra("nofince", 5013));
				}
				NoticeInfo notice = AccountManager.getNotice(null, true);
				if (notice != null && notice.m_id > 0) {
					AppBootstrap.app.sendBroadcast(new Intent(BRExt.tabUiName).putExtra("nofince", 5014));
				}
			}
		}.start();
	}
}
