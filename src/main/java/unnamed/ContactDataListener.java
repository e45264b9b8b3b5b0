/*
 * Pushes each result the contact filter publishes into the adapter's data, and also invalidates
 * the list when the position is 0.
 */
package unnamed;

class ContactDataListener implements IndexedValueListener {
    final ContactListAdapter2 owner;

    ContactDataListener(ContactListAdapter2 o) {
        this.owner = o;
    }

    @Override
    public void onIndexedValue(int position, Object newValue) {
        this.owner.setData((OrderedMap) newValue);

        if (position == 0) {
            this.owner.notifyDataSetInvalidated();
        }
    }
}
