/*
 * Caches a contact row's name, phone, letter and picture views so recycled rows skip repeated
 * findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder2 {

	final ContactListAdapter adapter;

	public TextView nameView;
	public TextView phoneView;
	public TextView letterView;
	public ImageView pictureView;

	ContactViewHolder2(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
