/*
 * Routes indexed events to MainTabUI: indices 1000 and 1001 carry an Integer op in obj, index 0
 * opens the dial call screen before forwarding the notice, and any other index goes straight to
 * handleNotice.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;

public class MainTabListener implements IndexedValueListener {

	final MainTabUI ui;

	public MainTabListener(MainTabUI ui) {
		this.ui = ui;
	}

	/** Reloads the bar's badges and whether its recharge tab shows. */
	public void refresh() {
		ui.getMainBarMenu().refreshBadges();
		ui.getMainBarMenu().updateMoneyVisibility();
	}

	@Override
	public void onIndexedValue(int index, Object obj) {
		// For 1000, op 0 opens the dial call screen and any other op refreshes the action-bar dial
		// icon; both then apply the user change.
		if (index == 1000) {
			int op = (Integer)obj;
			if (op == 0) {
				CallManager.canOpenCallScreen(ui, MainDial.class, true);
			} else {
				if (ui.getPanelHelper().useActionBar) {
					ui.getPanelHelper().updateDialIcon(ui, true);
				}
			}
			ui.applyUserChange(op,true);
		} else if (index == 1001) {
			int op = (Integer)obj;
			// For 1001, only op 0 with an action bar notifies tab selection; other ops do nothing.
			if (op == 0) {
				if (ui.getPanelHelper().useActionBar) {
					ui.getPanelHelper().notifyTabSelected(ui);
				}
			}
		} else if (index == 0) {
			CallManager.canOpenCallScreen(ui, MainDial.class, true);
			ui.handleNotice(index);
		} else {
			ui.handleNotice(index);
		}
	}

}
