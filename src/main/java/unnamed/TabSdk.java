package unnamed;

import android.app.TabActivity;
import android.view.View;

/**
 * SdkLoader.getSdk11 creates a new instance per call, only on API 11 and later.
 */
public interface TabSdk {

	void initView(View rootView);

	void initTab(TabActivity activity);

	boolean setTabEnabled(TabActivity activity, boolean enabled);

	boolean hasTab(TabActivity activity);

	boolean showTab(TabActivity activity, boolean show, ItemEventListener itemEventListener);

	boolean onTabKey(TabActivity activity, int keyCode);

}
