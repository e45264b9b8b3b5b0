/*
 * Forwards action bar tab events to an IndexedValueListener, with code 1000 for a selection and
 * 1001 for a reselection and the tab's Integer tag as the value; unselection is ignored.
 */
package unnamed;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import com.melvoto.library.phonesdk.SDK_11;

public class TabSelectListener implements ActionBar.TabListener {
	final SDK_11 sdk;
	final IndexedValueListener listener;

	public TabSelectListener(SDK_11 sdk, IndexedValueListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// A null tab or tag produces no callback; a tag that is not an Integer fails the cast.
		if ((tab == null) || (tab.getTag() == null))
			return;
		if (listener != null) {
			listener.onIndexedValue(1001, (Integer) tab.getTag());
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if ((tab == null) || (tab.getTag() == null))
			return;
		if (listener != null) {
			listener.onIndexedValue(1000, (Integer) tab.getTag());
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
