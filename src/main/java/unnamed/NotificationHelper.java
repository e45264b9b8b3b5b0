/*
 * Cancels notifications and posts the ongoing-call notification under id 10, which reopens the
 * call screen. showCallNotification first removes any existing id-10 notification, so a cancelled
 * session ends with none shown. It then tries the Notification.Builder path on Jelly Bean and
 * later. It falls back to the legacy constructor and setLatestEventInfo when that path is
 * unavailable or throws.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalnenor.packet_b.R;

/**
 * Handle system notification
 */
public class NotificationHelper {

	static long lastNotifyTime = 0;

	public static NotificationManager getNotificationManager() {
		NotificationManager nm = (NotificationManager) AppBootstrap.app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return nm;
	}

	public static void cancelNotification(int notifyId) {
		NotificationManager nm = getNotificationManager();
		nm.cancel(notifyId);
	}

	/**
	 * Uses the given context's application context rather than AppBootstrap.app. Unlike the
	 * single-argument overload, it swallows any failure.
	 */
	public static void cancelNotification(Context appContext, int notifyId) {
		try {
			NotificationManager nm = (NotificationManager) appContext
					.getApplicationContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			if (nm != null) {
				nm.cancel(notifyId);
			}
		} catch (Exception e) {
		}
	}

	public static void cancelAllNotifications() {
		NotificationManager nm = getNotificationManager();
		nm.cancelAll();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showCallNotification() {

		Notification notification = null;
		String msg;
		PendingIntent pi;
		CallSession status = CallSession.obtain(false);
		// With no session, it returns before touching any notification.
		if (status == null) {
			return;
		}
		NotificationManager nm = getNotificationManager();
		// Cancelling first means that a cancelled session leaves no call notification behind.
		nm.cancel(10);
		if (CallSession.isCancelled()) {
			return;
		}
		Intent intent = IntentFactory.buildCallIntent(status.countryCode,
				status.rawNumber, status.contactName, status.accountId,
				status.displayNumber, status.callState, status.callMode, status.displayName, status.simType);
		// Setting the class makes the intent explicit for the call screen. FLAG_UPDATE_CURRENT
		// refreshes the extras of an existing pending intent with request code 0.
		intent.setClass(AppBootstrap.app, ViewLauncher.getViewClass(ViewType.ACallMain));
		pi = PendingIntent.getActivity(AppBootstrap.app, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Notification.Builder.build needs Jelly Bean. Success returns here, and an exception falls
		// through to the legacy path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Notification.Builder builder = new Notification.Builder(
						AppBootstrap.app);
				builder.setContentIntent(pi);
				builder.setContentTitle(ResourceUtils
						.getString2(R.string.call_nofince_title));
				msg = ResourceUtils.formatString(
						R.string.calling_status_notice, status.displayNumber);
				builder.setContentText(msg);
				builder.setSmallIcon(R.drawable.icon);
				notification = builder.build();
				// Ongoing and no-clear keep the notification until id 10 is cancelled in code;
				// defaults are limited to lights.
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notification.defaults = Notification.DEFAULT_LIGHTS;
				nm.notify(10, notification);
				return;
			} catch (Exception e) {
			}
		}
		try {
			notification = new Notification();
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.icon = R.drawable.icon;
			notification.defaults = Notification.DEFAULT_LIGHTS;
			msg = ResourceUtils.formatString(R.string.calling_status_notice,
					status.displayNumber);
			notification.tickerText = msg;
			notification.setLatestEventInfo(AppBootstrap.app,
					ResourceUtils.getString2(R.string.call_nofince_title), msg,
					pi);
			nm.notify(10, notification);
		} catch (Exception e) {
		}
	}
}
