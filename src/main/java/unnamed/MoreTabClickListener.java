package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public class MoreTabClickListener implements View.OnClickListener {
	final MainBarMenu menu;
	public MoreTabClickListener(MainBarMenu mainBarMenu) {
		menu = mainBarMenu;
	}

	@Override
	public void onClick(View v) {
		// Clears the more badge before selecting tab 3.
		menu.setBadgeVisible(TipKey.TarSetting, false);
		menu.selectTabIfChanged(3);
	}
	
}
