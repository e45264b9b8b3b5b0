/*
 * Broadcasts to the tab UI for menu items 1000 and 1001, with ui_tag 1 or 2 and a fixed nofince
 * extra; other ids and null results do nothing.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class MenuItemClickHandler implements TaskCallback {
	@Override
	public void onResult(TaskMessage rst) {
		if (rst != null) {
			ActionItem menuItem = (ActionItem) rst.getArg2();
			Intent intent = new Intent(BRExt.tabUiName);
			intent.putExtra("nofince", 5007);
			switch (menuItem.id) {
			case 1000:
				intent.putExtra("ui_tag", 1);
				AppBootstrap.app.sendBroadcast(intent);
				break;
			case 1001:
				intent.putExtra("ui_tag", 2);
				AppBootstrap.app.sendBroadcast(intent);
				break;
			}
		}
	}
}
