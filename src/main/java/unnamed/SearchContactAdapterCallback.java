/*
 * Hands a filter's result map to SearchContactAdapter.setData, and also invalidates the list when
 * the reported index is zero.
 */
package unnamed;

class SearchContactAdapterCallback implements IndexedValueListener {

	final SearchContactAdapter adapter;

	SearchContactAdapterCallback(SearchContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onIndexedValue(int index, Object value) {
		adapter.setData((OrderedMap) value);

		if (index == 0)
			adapter.notifyDataSetInvalidated();
	}
}
