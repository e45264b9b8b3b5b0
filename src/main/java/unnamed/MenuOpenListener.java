/*
 * Opens the row menu for index obj when the adapter reports action 0 and the list still exists.
 */
package unnamed;

class MenuOpenListener implements IndexedValueListener {
	final AdWallAppManagerView owner;

	@Override
	public void onIndexedValue(int i, Object obj) {
		if (i == 0 && owner.appList != null) {
			int idx = ((Integer) obj).intValue();
			owner.showAppMenu(idx);
		}
	}

	MenuOpenListener(AdWallAppManagerView view) {
		owner= view;
	}
}
