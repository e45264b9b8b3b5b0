/*
 * Builds the contact list on the background pass from every non-null pending snapshot in type 2,
 * or otherwise only those whose label passes PhoneNumbers.isChineseMobile. It sorts them, sets
 * them on the adapter, and preselects the comma-separated phoneFilter labels except in type 1. The
 * message pass enables the default button, attaches the adapter to the list and the search box,
 * and refreshes the hint and count. Only after that does it install the adapter change listener.
 */
package unnamed;

import java.util.ArrayList;

class ContactSelectDataCallback implements TaskCallback {
	final ContactSelectView owner;

	ContactSelectDataCallback(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(TaskMessage message) {
		if(!message.fromMessage) {
			OrderedMap map = new OrderedMap();
			ArrayList<ContactSnapshot> list = SyncManager.getInstance().pendingList;
			for(ContactSnapshot con : list) {
				if(con != null && (owner.selectType == 2 || PhoneNumbers.isChineseMobile(con.label))) {
					map.putEntry(con.label, con);
				}
			}
			ItemTypeComparator sorter = new ItemTypeComparator(map);
			sorter.sort();
			owner.contactAdapter.setData(map);
			if(owner.selectType != 1 && !StringUtil.isEmpty(owner.phoneFilter)) {
				owner.contactAdapter.restoreSelection(StringUtil.splitToList(owner.phoneFilter, ","));
			}
			message.getOwner().cancel();
		} else {
			owner.defaultButton.setEnabled(true);
			owner.contactList.setAdapter(owner.contactAdapter);
			owner.searchInput.setAdapter(owner.contactAdapter);
			if(owner.selectType == 1) {
				owner.updateSearchHint();
			}
			owner.updateCountText();
			if(owner.contactAdapter != null) {
				owner.contactAdapter.callback = new ContactSelectAdapterListener(this);
			}
		}
	}
}
