/*
 * Maps letter index sidebar actions to list moves. 0 jumps to the letter in data1. -1 passes
 * false, which selectByLetter ignores. 1 searches with key data1 and Integer index data2. 3
 * selects Integer position data2. Other actions are ignored.
 */
package unnamed;

class ContactSelectCallback2 implements QuadValueListener {
    final ContactSelectView2 owner;

    ContactSelectCallback2(ContactSelectView2 view) {
        this.owner = view;
    }


    @Override
    public void onValues(int action, Object data1, Object data2, Object data3) {
        if (action == 0) {
            ContactSelectView2.callSelectByLetter(owner, true, data1.toString());
        } else if (action == -1) {
            ContactSelectView2.callSelectByLetter(owner, false, null);
        } else if (action == 1) {
            String key = data1.toString();
            Integer index = (Integer) data2;
            ContactSelectView2.callSelectContact(owner, key, index.intValue());
        } else if (action == 3) {
            Integer position = (Integer) data2;
            owner.listView.setSelection(position.intValue());
        }
    }
}
