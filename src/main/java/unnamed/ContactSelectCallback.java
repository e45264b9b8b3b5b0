/*
 * Routes letter index events to the contact list. what 0 jumps to the letter in first, 1 searches
 * for the keyword in first from index second, and 3 scrolls straight to position second. -1 calls
 * selectByLetter with visible false, which does nothing, and other codes are ignored.
 */
package unnamed;

class ContactSelectCallback implements QuadValueListener {
	final ContactSelectView owner;

	ContactSelectCallback(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onValues(int what, Object first, Object second, Object third) {
		if(what != 0) {
			if(what != -1) {
				if(what != 1) {
					if(what != 3) {
					} else {
						owner.contactList.setSelection(((Integer) second).intValue());
					}
				} else {
					ContactSelectView.dispatchSelectByKeyword(owner, first.toString(), ((Integer) second).intValue());
				}
			} else {
				ContactSelectView.dispatchSelectByLetter(owner, false, null);
			}
		} else {
			ContactSelectView.dispatchSelectByLetter(owner, true, first.toString());
		}
	}
}
