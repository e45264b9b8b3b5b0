/*
 * On click, selects tab 2 of the shared MainBarMenu; it clears no badge.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public class TabSelectClickListener implements View.OnClickListener {
	final MainBarMenu menu;
	public TabSelectClickListener(MainBarMenu mainBarMenu) {
		menu = mainBarMenu;
	}

	@Override
	public void onClick(View v) {
		menu.selectTabIfChanged(2);
	}
	
}
