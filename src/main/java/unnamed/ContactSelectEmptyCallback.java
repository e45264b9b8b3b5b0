/*
 * Listener that ignores every call; it is handed to the invite SMS call.
 */
package unnamed;

class ContactSelectEmptyCallback implements IndexedValueListener {
	final ContactSelectView owner;

	ContactSelectEmptyCallback(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexedValue(int position, Object value) {
	}
}
