/*
 * Forwards a long click on a contact row to the owning view's listener as code 1 with that
 * contact, returning false so the long click is not reported as consumed.
 */
package unnamed;

import android.view.View;

class ContactLongClickListener
implements View.OnLongClickListener
{
	final ContactCollectionView owner;
	final ContactList contact;

	ContactLongClickListener(ContactCollectionView owner, ContactList contact)
	{
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public boolean onLongClick(View v) {
		if (owner.listener != null)
			owner.listener.onIndexedValue(1, contact);
		return false;
	}
}
