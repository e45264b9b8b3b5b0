/*
 * Passes each filter result on to SearchResultAdapter.updateItems and ignores the index argument;
 * the value must be an ArrayList.
 */
package unnamed;

import java.util.ArrayList;

class AdapterUpdateListener implements IndexedValueListener {
	final SearchResultAdapter adapter;

	AdapterUpdateListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onIndexedValue(int index, Object v) {
		adapter.updateItems((ArrayList) v);
	}
}
