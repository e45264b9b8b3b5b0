package unnamed;

import android.app.TabActivity;
import android.view.View;

/**
 * SdkLoader.getSdk11 creates a new instance per call, only on API 11 and later.
 */
public interface TabSdk {

	void disableHardwareLayer(View rootView);

	void initActionBar(TabActivity activity);

	boolean setTabNavigation(TabActivity activity, boolean navModePop);

	boolean removeTabs(TabActivity activity);

	boolean setupTabs(TabActivity activity, boolean hasGoodsTab, IndexedValueListener handler);

	boolean setFirstTabIcon(TabActivity activity, int iconRes);

}
