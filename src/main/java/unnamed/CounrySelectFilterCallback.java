/*
 * Receives the filter's result map, installs it in the adapter and invalidates the list so rows
 * rebuild from the new items; the index is ignored.
 */
package unnamed;

class CounrySelectFilterCallback implements IndexedValueListener {

    final CounrySelectAdapter owner;

    CounrySelectFilterCallback(CounrySelectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexedValue(int index, Object value) {
        owner.setItems((OrderedMap)value);
        owner.notifyDataSetInvalidated();
    }
}
