/*
 * Writes the edited contact to the store and reports back through the page's handler. With mode2 1
 * it updates an existing contact in four steps: the name and numbers only if they changed, each
 * detail list that differs from its original, the photo if it was modified, and broadcasts for
 * each change. With mode2 2 it creates the contact, then writes every detail list and the photo
 * for the new id. SyncManager is unregistered during either write and registered again before the
 * handler is signalled. The handler gets 0 on failure, or 1 and then 2 after a pause.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;

class ContactSaveTask implements TaskCallback {
	
	final ContactEditView page;
	
	ContactSaveTask(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onResult(TaskMessage message) {
		// Does nothing when fromMessage is set.
		if (!message.fromMessage) {
			ContactSdk contactManager = SdkLoader.getSdk();
			// success means the name and numbers were written; synchronizing records that
			// SyncManager was unregistered and must be registered again.
			boolean success = false, synchronizing = false;
			if (page.mode2 == 1) {
				SyncManager.unregister();
				synchronizing = true;
				// Name and numbers are rewritten only when they differ from the loaded contact;
				// otherwise success stays false and the later !success branch closes the page
				// anyway.
				if (page.isContactChanged(page.name, page.phoneCopy)) {
					ContactList contactList = new ContactList();
					contactList.id = page.contactId;
					contactList.name = page.name;
					contactList.items = page.phoneCopy;
					ContactCache.segment(page.name, contactList.getItems());
					contactList.refreshIndex(false);
					try {
						// A false return ends the whole save at once: sync is registered again and
						// handler message 0 re-enables save and shows the failure notice, skipping
						// all detail lists.
						if (contactManager.updateContact(new Long(page.contactId), page.name, page.phoneCopy, 0)) {
							if (page.contact == null) {
								page.contact = SyncManager.getInstance().getRecordById(page.contactId);
							}
							// success needs both the store update and updateItem to return true;
							// addParts returning true then adds a dial-screen broadcast with code
							// 5012 marked as an edit.
							if (MessageSender.updateItem(contactList, false)) {
								success = true;
								boolean updated = MessageSender.addParts(contactList, false, true);
								if (updated) {
									Intent intent = new Intent(BRExt.dialName);
									intent.putExtra("nofince", 5012);
									intent.putExtra("edit", true);
									BRExt.sendAttested(page.getEntityActivity(), intent);
								}
							}
						} else {
							SyncManager.register();
							page.handler.sendEmptyMessage(0);
							return;
						}
					} catch (Exception e) {
						Logger2.logException(e);
					}
				}
				//------------ update the changed detail lists ----------------------//
				Intent intent = new Intent();
				// One broadcast gathers a true flag for each changed list (k_e, k_a, k_o, k_b,
				// k_i, k_n) and is sent even when none changed.
				intent.putExtra("nofince", 5012);
				//---------- emails, addresses, orgs, birthdays, ims, nicknames ---------------//
				boolean emailChanged = page.isListChanged(page.emails, page.emailItems, 0);
				if (emailChanged) {
					contactManager.setEmails(new Long(page.contactId), page.emailItems);
					intent.putExtra("k_e",  true);
				}
				boolean addressChanged = page.isListChanged(page.addresses, page.addressItems, 0);
				if (addressChanged) {
					contactManager.setAddresses(new Long(page.contactId), page.addressItems);
					intent.putExtra("k_a",  true);
				}
				boolean orgChanged = page.isListChanged(page.orgs, page.orgItems, 0);
				if (orgChanged) {
					contactManager.setOrganizations(new Long(page.contactId), page.orgItems);
					intent.putExtra("k_o",  true);
				}
				boolean birthdayChanged = page.isListChanged(page.birthdays, page.birthdayItems, 0);
				if (birthdayChanged) {
					contactManager.setBirthdays(page.birthdayItems, page.contactId);
					intent.putExtra("k_b", true);
				}
				boolean imChanged = page.isListChanged(page.ims, page.imItems, 0);
				if (imChanged) {
					contactManager.setIms(page.imItems, page.contactId);
					intent.putExtra("k_i", true);
				}
				boolean nickNameChanged = page.isListChanged(page.nicknames, page.nicknameItems, 0);
				if (nickNameChanged) {
					contactManager.setNicknames(page.nicknameItems, page.contactId);
					intent.putExtra("k_n", true);
				}
				intent.setAction(BRExt.contactInfoName);
				BRExt.sendAttested(page.getEntityActivity(), intent);
				//------ edit photo field with update flag -----------//
				if (page.modified) {
	         		if (!BitmapUtils.isInvalidBitmap(page.photo)) {
	         			contactManager.savePhoto(page.photo, new Long(page.contactId));
	         			//-------------- invalidate cached bitmap ----------------//
	         			AvatarCache.getInstance().removeBitmap(page.contactId);
	         		}
					intent = new Intent();
					intent.putExtra("nofince", 5011);
					intent.putExtra("uid", page.contactId);
					intent.putExtra("model", page.contactType);
					intent.setAction(BRExt.contactInfoName);
					BRExt.sendAttested(page.getEntityActivity(), intent);
					// Entry type 5 also gets the photo notice on the callLogInfoName action.
					if (page.entryType == 5) {
						intent = new Intent();
						intent.putExtra("nofince", 5011);
						intent.putExtra("ckey", SyncManager.buildContactKey(page.contactType, page.contactId));
						intent.setAction(BRExt.callLogInfoName);
						BRExt.sendAttested(page.getEntityActivity(), intent);
					}
				}
				// name and numbers not saved: finish after the detail updates
				if (!success) {
					SyncManager.register();
					page.handler.sendEmptyMessage(1);
					SystemClock.sleep(1000);
					page.handler.sendEmptyMessage(2);
					return;
				}
			} else if (page.mode2 == 2) { // create a new contact
				SyncManager.unregister();
				synchronizing = true;
				try {
					// A returned id of zero or less means creation failed: sync is registered
					// again and message 0 reports it.
					page.contactId = contactManager.addContact(page.name, page.phoneCopy);
					if (page.contactId <= 0) {
						SyncManager.register();
						page.handler.sendEmptyMessage(0);
						return;
					}
					ContactList contact = new ContactList();
					contact.name = page.name;
					contact.items = page.phoneCopy;
					ContactCache.segment(page.name, contact.getItems());
					contact.refreshIndex(false);
					// The id is set after the index refresh but before updateItem sends the
					// record.
					contact.id = page.contactId;
					MessageSender.updateItem(contact, false);
					// Unlike the update branch, success here does not depend on updateItem's
					// return.
					success = true;
					boolean updated = MessageSender.addParts(contact, true, true);
					if (updated) {
						Intent intent = new Intent();
						intent.putExtra("nofince", 5);
						intent.putExtra("edit", true);
						intent.setAction(BRExt.dialName);
						BRExt.sendAttested(page.getEntityActivity(), intent);
					}
					// Entry type 5 announces the new contact's key on the call-log action with
					// code 5011.
					if (page.entryType == 5) {
						Intent intent = new Intent();
						intent.putExtra("nofince", 5011);
						intent.putExtra("ckey", SyncManager.buildContactKey(page.contactType, page.contactId));
						intent.setAction(BRExt.callLogInfoName);
						BRExt.sendAttested(page.getEntityActivity(), intent);
					}
				} catch (Exception e) {
					Logger2.logException(e);
				}
				// Details are written only for a positive id, which also holds if an exception
				// came after addContact assigned it; every list is written, as there is no
				// original to compare with.
				if (page.contactId > 0) {
					contactManager.setEmails(new Long(page.contactId), page.emailItems);
					contactManager.setAddresses(new Long(page.contactId), page.addressItems);
					contactManager.setOrganizations(new Long(page.contactId), page.orgItems);
					contactManager.setIms(page.imItems, page.contactId);
					contactManager.setNicknames(page.nicknameItems, page.contactId);
					if (page.modified && !BitmapUtils.isInvalidBitmap(page.photo)) {
						contactManager.savePhoto(page.photo, new Long(page.contactId));
					}
					//------ the last ------//
					contactManager.setBirthdays(page.birthdayItems, page.contactId);
				}
			}
			// Only a saved name and numbers reach here; message 1 goes out before the broadcasts.
			if (success) {
				page.handler.sendEmptyMessage(1);
				if (page.phoneCopy != null) {
					String[] phones = new String[page.phoneCopy.size()];
					for (int i=0; i<page.phoneCopy.size(); i++) {
						ContactItem2 item = page.phoneCopy.get(i);
						phones[i] = item.value;
					}
				}
				// The entry type chooses an extra notice. Type 5 sends the call-log entry its new
				// name, plus 5011 if the photo changed. Type 1 refreshes the contact info screen.
				// Other values send nothing extra.
				switch (page.entryType) {
					case 5 : {
						Intent intent = new Intent(BRExt.callLogInfoName);
		     			intent.putExtra("nofince", 5007);
		     			intent.putExtra("ckey", SyncManager.buildContactKey(page.contactType, page.contactId));
		     			intent.putExtra("name", page.name);
		     			BRExt.sendAttested(page.getEntityActivity(), intent);
		     			if (page.modified) {
		     				intent = new Intent(BRExt.callLogInfoName);
		     				intent.putExtra("nofince", 5011);
		     				intent.putExtra("ckey", SyncManager.buildContactKey(page.contactType, page.contactId));
		     				BRExt.sendAttested(page.getEntityActivity(), intent);	
		     			}
		     			break;
					}
					case 1 : {
						Intent intent = new Intent();
		     			intent.putExtra("uid", page.contactId);
		     			intent.putExtra("model", page.contactType);
		     			intent.putExtra("nofince", 5007);
		     			intent.setAction(BRExt.contactInfoName);
		     			BRExt.sendAttested(page.getEntityActivity(), intent);
		     			break;
					}
				}
				//-------- notify listeners of the saved contact -------//
				Intent intent = new Intent(BRExt.contactName);
				intent.putExtra("index", 0);
	 			intent.putExtra("nofince", 5007);
	 			BRExt.sendAttested(page.getEntityActivity(), intent);
				intent = new Intent(BRExt.dialName);
				intent.putExtra("uid", page.contactId);
				intent.putExtra("model", page.contactType);
	 			intent.putExtra("nofince", 5007);
	 			intent.putExtra("name", page.name);
	 			BRExt.sendAttested(page.getEntityActivity(), intent);
	 			// Sync is restored before the pause; after 1.2 seconds message 2 closes the page.
	 			if (synchronizing) {
	 				SyncManager.register();
	 			}
	 			SystemClock.sleep(1200);
	 			page.handler.sendEmptyMessage(2);
			} else {
				// Also reached when mode2 is neither 1 nor 2, since success and synchronizing both
				// stay false; message 0 re-enables save.
				if (synchronizing) {
					SyncManager.register();
				}
				page.handler.sendEmptyMessage(0);
			}
		}
	}
}
