package unnamed;

import android.app.Activity;

/**
 * Told of CropBaseActivity's lifecycle, after the activity's own step.
 */
public interface ActivityLifecycleListener {
	void onActivityCreate(Activity activity);

	void onActivityDestroy(Activity activity);

	void onActivityStart(Activity activity);

	void onActivityStop(Activity activity);
}
