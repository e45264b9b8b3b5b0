/*
 * Caches the name, avatar and section-letter views of one contact row, plus the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder3 {
	public TextView nameView;
	public ImageView headerView;
	public TextView letterView;

	final ContactListAdapter2 owner;

	ContactViewHolder3(ContactListAdapter2 self) {
		this.owner = self;
	}
}
