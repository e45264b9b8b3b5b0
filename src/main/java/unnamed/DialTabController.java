/*
 * Detects whether the tab activity has an action bar and, if it does, drives its tabs through a
 * TabSdk loaded at runtime. create sets useActionBar and barController, and with a null
 * barController the other methods do nothing or return false. bindTab stores the dial callback
 * that setupTabs receives. The dial icon follows dialIconDown unless show is requested.
 */
package unnamed;

import android.app.TabActivity;
import android.os.Build;
import android.view.Window;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.MainTabUI;

import java.lang.reflect.Method;

public class DialTabController {
	IndexedValueListener dialCallback = null;

	IndexedValueListener stateListener = null;

	public TabSdk barController = null;

	boolean dialIconDown = true;

	/**
	 * hasSmartBar is looked up on Build by reflection. When it is missing, device names mx2 and
	 * mx3 count as having the bar. A true result is then confirmed only if getActionBar returns
	 * non-null. Without a bar, setUiOptions(0) is applied to the window through reflection.
	 */
	public static DialTabController create(TabActivity act) {
		boolean hasActionBar = false;
		try {
			Method checkSmartBar = Class.forName("android.os.Build").getMethod(
					"hasSmartBar");
			hasActionBar = ((Boolean) checkSmartBar.invoke(null)).booleanValue();
		} catch (Exception e) {

			if (Build.DEVICE.equals("mx2") || Build.DEVICE.equals("mx3")) {
				hasActionBar = true;
			} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
				hasActionBar = false;
			}
		}
		if (hasActionBar) {
			hasActionBar = false;
			try {
				Method getActionBar = TabActivity.class.getMethod("getActionBar");
				if (getActionBar != null) {
					if (getActionBar.invoke(act) != null) {
						hasActionBar = true;
					}
				}
			} catch (Exception e) {
			}
		}
		if (!hasActionBar) {
			try {
				Method setUiOptions = Window.class.getMethod("setUiOptions",
						new Class[] { int.class });
				if (setUiOptions != null) {
					setUiOptions.invoke(act.getWindow(), 0);
				}
			} catch (Exception e) {
			}
		}
		DialTabController dialTab = new DialTabController();
		dialTab.useActionBar = hasActionBar;
		if (dialTab.useActionBar) {
			dialTab.barController = SdkLoader.getSdk11();
			if (dialTab.barController != null) {
				dialTab.barController.initActionBar(act);
			}
		}
		return dialTab;
	}

	public static void release(DialTabController dialTab, TabActivity act) {
		if (dialTab != null) {
			if ((dialTab.useActionBar) && (dialTab.barController != null)) {
				dialTab.barController.removeTabs(act);
			}
		}
	}

	public boolean useActionBar = false;

	/**
	 * The icon is refreshed only when a state listener is set, and that listener receives this
	 * controller as its value.
	 */
	public void notifyTabSelected(MainTabUI tabUI) {
		if (stateListener != null) {
			stateListener.onIndexedValue(0, this);
			updateDialIcon(tabUI, false);
		}
	}

	public void setDialIconDown(MainTabUI tabUI, boolean down) {
		dialIconDown = down;
		updateDialIcon(tabUI, false);
	}

	public void setStateListener(IndexedValueListener listener) {
		stateListener = listener;
	}

	/**
	 * Returns false with no SDK, or when setupTabs reports failure.
	 */
	public boolean bindTab(MainTabUI tabUI, IndexedValueListener callback) {
		if (barController != null) {
			dialCallback = callback;
			if (this.attachTab(tabUI)) {
				return true;
			}
		}
		return false;
	}

	public void showTab(MainTabUI tabUI, boolean show) {
		if (barController != null) {
			barController.setTabNavigation(tabUI, show);
		}
	}

	boolean attachTab(MainTabUI tabUI) {
		return barController.setupTabs(tabUI, tabUI.getMainBarMenu().showMoney, dialCallback);
	}

	/**
	 * show picks the first drawable; otherwise dialIconDown chooses between the down and up
	 * drawables.
	 */
	public void updateDialIcon(MainTabUI tabUI, boolean show) {
		int res;
		if (show) {
			res = R.drawable.meizu_tabbar_dial_icon;
		} else {
			if (dialIconDown) {
				res = R.drawable.widgettview_tabbar_dial_down;
			} else {
				res = R.drawable.widgettview_tabbar_dial_up_sel_meizu;
			}
		}
		if (barController != null) {
			barController.setFirstTabIcon(tabUI, res);
		}
	}
}
