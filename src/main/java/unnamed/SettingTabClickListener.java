/*
 * Hides the setting tab's badge and also stores its tip flag as false through NewTipPrefs, then
 * selects tab 3.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public class SettingTabClickListener implements View.OnClickListener {
	final MainBarMenu menu;
	public SettingTabClickListener(MainBarMenu mainBarMenu) {
		menu = mainBarMenu;
	}

	@Override
	public void onClick(View v) {
		menu.setBadgeVisible(TipKey.TarSetting, false);
		NewTipPrefs.setTipFlag(TipKey.TarSetting, false);
		menu.selectTabIfChanged(3);
	}
	
}
