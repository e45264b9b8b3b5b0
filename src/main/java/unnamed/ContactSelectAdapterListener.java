/*
 * Whenever the contact adapter reports a change, refreshes the selection count text and the
 * all-selected flag of the ContactSelectView reached through the data callback.
 */
package unnamed;

class ContactSelectAdapterListener implements IndexedValueListener {
	final ContactSelectDataCallback owner;

	ContactSelectAdapterListener(ContactSelectDataCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexedValue(int position, Object value) {
		owner.owner.updateCountText();
		owner.owner.updateSelectAllState();
	}
}
