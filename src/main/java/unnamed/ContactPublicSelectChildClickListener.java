/*
 * Starts a call for the tapped public number, passing its title as both of the last two arguments.
 * A child with no item does nothing. It returns false, so the click is reported as not handled.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class ContactPublicSelectChildClickListener implements ExpandableListView.OnChildClickListener {
	final ContactPublicSelectView owner;

	ContactPublicSelectChildClickListener(ContactPublicSelectView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView view, View v, int groupPosition, int childPosition, long id) {
		boolean flag = false;
		ItemGroup contact = owner.adapter.getChildAt(groupPosition, childPosition);
		if(contact != null) {
			DialHelper.startCall(owner.getEntityActivity(), null, contact.title, contact.title);
		}
		return flag;
	}
}
