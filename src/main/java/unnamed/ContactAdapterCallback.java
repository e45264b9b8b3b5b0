/*
 * Hands a filter's result map to ContactListAdapter.setData, and also invalidates the list when
 * the reported index is zero.
 */
package unnamed;

class ContactAdapterCallback implements IndexedValueListener {

	final ContactListAdapter adapter;

	ContactAdapterCallback(ContactListAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public void onIndexedValue(int index, Object value) {
		adapter.setData((OrderedMap) value);
		if (index == 0) {
			adapter.notifyDataSetInvalidated();
		}
	}
}
