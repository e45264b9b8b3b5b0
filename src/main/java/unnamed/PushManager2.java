package unnamed;

import android.content.Context;

/**
 * Starts the push service through SDK_4 and keeps what a push left: its bind state and the action
 * of a clicked notification, which MainTab and MainTabUI read.
 */
public class PushManager2 {
	public static UiAction pendingAction = UiAction.NONE;

	public static void init(Context context, boolean lbs) {
		SdkV4 sdk = SdkLoader.getSdk4();
		if (sdk != null) {
			sdk.initFrontia(context.getApplicationContext());
			sdk.startPush(context, lbs, false);
		}
	}

	public static void saveBindState(Context context, boolean bound, String userId) {
		AppPreferences.setBoolean("push_bind", bound);
		AppPreferences.setString("push_user", bound ? userId : "");
	}
}
