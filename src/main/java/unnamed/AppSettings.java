package unnamed;

import android.content.Context;

public class AppSettings {
	/**
	 * The push service runs in a process of its own, so the application checks which process it
	 * starts in.
	 */
	public static boolean needsProcessCheck(Context context) {
		return true;
	}
}
