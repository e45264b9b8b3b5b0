/*
 * Clears the dial tab's badge and selects tab 0. If selectTabIfChanged returns false on a
 * standalone menu, it instead notifies the tab listener and dial-panel listener.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public class DialTabClickListener implements View.OnClickListener {
	final MainBarMenu menu;
	public DialTabClickListener(MainBarMenu mainBarMenu) {
		menu = mainBarMenu;
	}

	@Override
	public void onClick(View v) {
		menu.setBadgeVisible(TipKey.TarDial, false);
		if (!menu.selectTabIfChanged(0)) {
			if (menu.standalone) {
				if (menu.tabListener != null) {
					menu.tabListener.onIndexedValue(0, null);
				}
				
				// updateDialIcon(false) runs only when a dial-panel listener exists, right after
				// that listener is notified with the menu.
				if (menu.dialPanelListener != null) {
					menu.dialPanelListener.onIndexedValue(0, menu);
					menu.updateDialIcon(false);
				}
			}
		}
	}
	
}
