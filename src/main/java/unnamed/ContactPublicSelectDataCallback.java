/*
 * Loads public numbers on the background pass and appends any it finds to owner.groups. On the
 * message pass it tells the adapter, which wraps that same list, to redraw.
 */
package unnamed;

import java.util.ArrayList;

class ContactPublicSelectDataCallback implements TaskCallback {
	final ContactPublicSelectView owner;

	ContactPublicSelectDataCallback(ContactPublicSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(TaskMessage message) {
		if(!message.fromMessage) {
			ArrayList<ItemGroup> list = PublicNumberLoader.loadPublicNumbers();
			if(list != null && list.size() > 0) {
				owner.groups.addAll(list);
			}
			message.getOwner().cancel();
		} else {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
