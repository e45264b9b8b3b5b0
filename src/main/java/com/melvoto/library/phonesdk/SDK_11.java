package com.melvoto.library.phonesdk;

import android.app.ActionBar;
import android.app.TabActivity;
import android.view.View;

import com.dalnenor.packet_b.R;

import java.lang.reflect.Method;

import unnamed.Logger2;
import unnamed.IndexedValueListener;
import unnamed.TabSdk;
import unnamed.TabSelectListener;

/**
 * Tab bar support built on the framework ActionBar. Each method catches its own exceptions, and
 * the boolean ones report failure by returning false instead of throwing.
 */
public class SDK_11 implements TabSdk {

    @Override
    public void initActionBar(TabActivity activity) {
        ActionBar actionBar = activity.getActionBar();
        // All steps share one try, so if the hidden collapsable method is missing, the display
        // options, tab mode and bottom tabs are all skipped too.
        try {
            // Hidden ActionBar API, looked up by reflection
            Class.forName("android.app.ActionBar").getMethod("setActionBarViewCollapsable", new Class[]{Boolean.TYPE}).invoke(actionBar, new Object[]{Boolean.valueOf(true)});
            // Display options 0 clears every flag, hiding title and home. Navigation mode 2 is
            // NAVIGATION_MODE_TABS.
            actionBar.setDisplayOptions(0);
            actionBar.setNavigationMode(2);
            showTabsAtBottom(actionBar, true);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void disableHardwareLayer(View mapView) {
        // Failures here are swallowed without logging.
        try {
            mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
        }
    }

    /**
     * The show argument is ignored. Returns true only when the hidden method exists and the call
     * succeeds; both kinds of failure are logged and yield false.
     */
    boolean showTabsAtBottom(ActionBar actionBar, boolean show) {
        try {
            // Hidden ActionBar API, looked up by reflection; always invoked with true
            Method m = Class.forName("android.app.ActionBar").getMethod("setTabsShowAtBottom", new Class[]{Boolean.TYPE});
            try {
                m.invoke(actionBar, new Object[]{Boolean.valueOf(true)});
                return true;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        } catch (Exception e2) {
            Logger2.logException(e2);
        }
        return false;
    }

    /**
     * Returns false when there is no action bar or no tab yet, so this is only useful after
     * setupTabs.
     */
    @Override
    public boolean setFirstTabIcon(TabActivity activity, int iconRes) {
        boolean bRet = false;
        try {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null && actionBar.getTabCount() > 0) {
                ActionBar.Tab tFirst = actionBar.getTabAt(0);
                if (tFirst != null) {
                    tFirst.setIcon(iconRes);
                    bRet = true;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return bRet;
    }

    @Override
    public boolean setTabNavigation(TabActivity activity, boolean navModePop) {
        boolean bRet = false;
        try {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                // Mode 2 shows tabs; mode 0 is the standard mode without tabs.
                if (navModePop) {
                    actionBar.setNavigationMode(2);
                } else {
                    actionBar.setNavigationMode(0);
                }
                bRet = true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return bRet;
    }

    /**
     * Tags are fixed ids, not positions: without the goods tab, the more tab sits at position 2
     * but keeps tag 3. Returns false when there is no action bar, or when bottom placement fails
     * after the tabs were already added.
     */
    @Override
    public boolean setupTabs(TabActivity activity, boolean hasGoodsTab, IndexedValueListener handler) {
        boolean bRet = true;
        try {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar == null) {
                return false;
            }
            actionBar.setDisplayOptions(0);
            actionBar.setNavigationMode(2);
            TabSelectListener tabListener = new TabSelectListener(this, handler);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_dial_icon).setTag(Integer.valueOf(0)).setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_contact_icon).setTag(Integer.valueOf(1)).setTabListener(tabListener));
            if (hasGoodsTab) {
                actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_money_icon).setTag(Integer.valueOf(2)).setTabListener(tabListener));
            }
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_more_icon).setTag(Integer.valueOf(3)).setTabListener(tabListener));
            if (!showTabsAtBottom(actionBar, true)) {
                bRet = false;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            bRet = false;
        }
        return bRet;
    }

    /**
     * No action bar or no tabs still counts as success; only an exception returns false.
     */
    @Override
    public boolean removeTabs(TabActivity activity) {
        boolean bRet = true;
        try {
            ActionBar actionBar = activity.getActionBar();
            if (!(actionBar == null || actionBar.getTabCount() <= 0)) {
                actionBar.removeAllTabs();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            bRet = false;
        }
        return bRet;
    }
}
