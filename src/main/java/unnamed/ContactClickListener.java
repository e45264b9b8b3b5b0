/*
 * Forwards a click on a contact row to the owning collection view's listener as code 0 with that
 * row's contact; nothing happens while no listener is set.
 */
package unnamed;

import android.view.View;

class ContactClickListener
implements View.OnClickListener
{
	final ContactCollectionView owner;
	final ContactList contact;

	ContactClickListener(ContactCollectionView owner, ContactList contact)
	{
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null)
			owner.listener.onIndexedValue(0, contact);
	}
}
