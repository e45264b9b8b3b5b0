/*
 * Restores contacts from the server backup on the background pass; the message pass does nothing.
 * It downloads and parses the backup, then adds each entry through the contact SDK while counting
 * progress down with handler code 6. It then sorts the record map, recounts local records, sends a
 * broadcast and posts code 4. A download or parse failure sends 0, and a non-ok command sends 3
 * with the response content.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

class ContactBackupRestoreCallback implements TaskCallback {
	final ContactBackupView owner;

	ContactBackupRestoreCallback(ContactBackupView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(TaskMessage message) {
		int size;
		if(!message.fromMessage) {
			HttpResult res = ApiRequests.contactsDownload(0, 0);
			if(res.success) {
				if(res.isCmdOk()) {
					ArrayList<ContactList> list = new ArrayList<ContactList>(owner.serverCount);
					if(owner.parseContactBackup(JsonUtil.getValue(res.getJson(), "data"), list)) {
						if(list.size() > 0) {
							size = list.size();
							// Progress starts at the total; for three contacts the handler sees 3,
							// then 2, 1 and 0.
							owner.handler.sendMessage(owner.handler.obtainMessage(6,	size));
							MessageSender.tryBegin();
							try {
								Long id = 0l;
								ContactSdk client = SdkLoader.getSdk();
								
								for(ContactList con : list) {
									// A second item is passed only when size() is above 1. An add
									// that throws, e.g. for a contact without items, counts as failed.
									try {
										id = client.addContact(con.name, (ContactItem2) con.items.get(0), con.size() > 1 ? (ContactItem2) con.items.get(1) : null);
									} catch(Exception e) {
										id = -1l;
									}
									// A negative id, including the -1 set on an exception, skips
									// the contact; any other id is stored on it and the contact is
									// queued to MessageSender.
									if(id < 0) {
										id = 0l;
									} else {
										con.id = id;
										MessageSender.enqueue(con);
									}
									size--;
									owner.handler.sendMessage(
											owner.handler.obtainMessage(6, size));
								}
							} catch(Exception e) {
							}
							// Exceptions from the add loop and from the sort are swallowed, so
							// MessageSender.release is still reached after tryBegin.
							try {
								ItemTypeComparator type = new ItemTypeComparator(SyncManager.getInstance().recordMap);
								type.sort();
							} catch(Exception e) {
							}
							MessageSender.release();
							owner.localCount = SyncManager.getInstance().countRecords(true);
							Intent intent = new Intent(BRExt.contactName);
							intent.putExtra("nofince", 5007);
							intent.putExtra("index", 0);
							AppBootstrap.app.sendBroadcast(intent);
							owner.handler.sendEmptyMessage(4);
						} else {
							owner.handler.sendEmptyMessage(4);
						}
					} else {
						owner.handler.sendEmptyMessage(0);
					}
				} else {
					owner.handler.sendMessage(
							owner.handler.obtainMessage(3, res.getContent()));
				}
			} else {
				owner.handler.sendEmptyMessage(0);
			}
		}
	}
}
