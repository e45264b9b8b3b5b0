/*
 * Opens the home screen and fills system menu dialogs with action items. The quit item (id 1000)
 * and the test item (id 1001), added once init is done, share menuClickHandler, which turns the
 * chosen id into a broadcast. The flash-call item (id 1003) uses the caller's callback instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.List;

public class MainMenuHelper {
	public static void openLauncher() {
		// Resolves the default home activity, then starts it explicitly with the launcher category
		// in a new task. If nothing resolves, the resulting exception is swallowed.
		try {
			Intent intent = new Intent("android.intent.action.MAIN")
					.addCategory("android.intent.category.HOME");
			ActivityInfo defaultActivityInfo = AppBootstrap.app.getPackageManager().resolveActivity(intent, 0).activityInfo;
			intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setComponent(new ComponentName(
					defaultActivityInfo.packageName, defaultActivityInfo.name));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppBootstrap.app.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static boolean addFashCallMenu(SystemMenuDialog menu,
			TaskCallback cb) {
		// Replaces the menu's items with this single entry and always returns true.
		List<ActionItem> result = new ArrayList(1);
		ActionItem actionItem = new ActionItem(
				1003,
				ResourceUtils.getString2(R.string.ui_view_fash_call_menu_name),
				cb,
				R.drawable.widgetview_system_menu_fashcall_ico_bg);
		result.add(actionItem);
		menu.setItems(result);
		return true;
	}

	public static boolean addMainMenu(SystemMenuDialog menu, boolean isIdentityCardMode) {
		List<ActionItem> result = new ArrayList(2);
		// The quit item is always present, so the items are always set and true is returned.
		result.add(createQuitMenuItem());
		if (AppBootstrap.initDone) {
			ActionItem actionItem = new ActionItem(
					1001, "test", menuClickHandler,
					R.drawable.widgetview_system_menu_quit_ico_bg);
			result.add(actionItem);
		}
		if (result.size() > 0) {
			menu.setItems(result);
		}
		return true;
	}

	static ActionItem createQuitMenuItem() {
		ActionItem quitItem = new ActionItem(
				1000,
				ResourceUtils.getString2(R.string.login_out),
				menuClickHandler,
				R.drawable.widgetview_system_menu_quit_ico_bg);
		return quitItem;
	}

	/**
	 * One shared instance serves both built-in menu items.
	 */
	static TaskCallback menuClickHandler = new MenuItemClickHandler();
}
