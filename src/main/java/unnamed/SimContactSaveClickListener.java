/*
 * Saves an edited SIM contact when both fields are filled; an empty name or number makes the click
 * do nothing. It writes the change to the SIM through SimContacts. On success it gives the stored
 * record the new name and the new number as its only item, then updates the record. It then
 * broadcasts the change to the contact info, contact list and dial screens and closes the
 * activity. On failure it shows the save-failed notice.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

class SimContactSaveClickListener implements View.OnClickListener {
	
	final ContactEditView2 view;
	
	SimContactSaveClickListener(ContactEditView2 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String name = view.nameInput.getText().toString();
		String number = view.numberInput.getText().toString();
		if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(number)) {
			// Passes the original name from the intent and the number the stored record holds (the
			// intent's number may be a new one to add) together with the edited ones.
			Boolean success = Boolean.valueOf(SimContacts.updateContact(view.simName, SyncManager.getInstance().getRecordByKey(view.model, view.contactId).getValueAt(0), name, number));
			if (success.booleanValue()) {
				ContactList contactList;
				contactList = SyncManager.getInstance().getRecordByKey(view.model, view.contactId);
				contactList.name = name;
				// The record ends up with exactly one item, so any other numbers it held are
				// replaced.
				ArrayList<ContactItem2> items = new ArrayList<ContactItem2>();
				items.add(new ContactItem2(number));
				contactList.items = items;
				ContactCache.segment(name, contactList.getItems());
				contactList.refreshIndex(false);
				contactList.id = view.contactId;
				contactList.type = view.model;
				MessageSender.updateItem(contactList, false);
				//-------- notify listeners of the saved contact -------//
				Intent intent = new Intent();
				intent.putExtra("uid", view.contactId);
				intent.putExtra("model", view.model);
				intent.putExtra("sim_name", name);
				intent.putExtra("sim_num", number);
				// All three broadcasts use code 5007; the info one also carries the new SIM name
				// and number under sim_name and sim_num.
				intent.putExtra("nofince", 5007);
				intent.setAction(BRExt.contactInfoName);
				BRExt.sendAttested(view.getEntityActivity(), intent);
				intent = new Intent();
				intent.putExtra("index", 0);
				intent.putExtra("nofince", 5007);
				intent.setAction(BRExt.contactName);
				BRExt.sendAttested(view.getEntityActivity(), intent);
				intent = new Intent(BRExt.dialName);
				intent.putExtra("uid", view.contactId);
				intent.putExtra("model", view.model);
	 			intent.putExtra("nofince", 5007);
	 			intent.putExtra("name", name);
	 			BRExt.sendAttested(view.getEntityActivity(), intent);
	 			view.getEntityActivity().finish();
			} else {
				view.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(ResourceUtils.getString2(R.string.contact_edit_save_defaile)).showDefault();
			}
		}
	}
}
