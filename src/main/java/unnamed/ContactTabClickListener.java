/*
 * On click, hides the contact tab's badge on the shared MainBarMenu and selects tab index 1,
 * ignoring whether the selection changed.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public class ContactTabClickListener implements View.OnClickListener {
	final MainBarMenu menu;
	public ContactTabClickListener(MainBarMenu mainBarMenu) {
		menu = mainBarMenu;
	}

	@Override
	public void onClick(View v) {
		menu.setBadgeVisible(TipKey.TarContact, false);
		menu.selectTabIfChanged(1);
	}
	
}
