package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

/**
 * Writes contacts saved or restored on the phone into the SyncManager store, and guards the
 * contact sync with a single flag.
 */
public class MessageSender {
	private static boolean busy = false;

	/**
	 * Puts the contact into the store under its key; a new contact is sorted into its letter.
	 */
	public static boolean updateItem(ContactList contact, boolean notify) {
		SyncManager store = SyncManager.getInstance();
		synchronized (store) {
			if (store.recordMap.put(contact.getIndexText(), contact) == null) {
				new ItemTypeComparator(store.recordMap).sort();
			}
			store.total = store.recordMap.size();
		}
		if (notify) {
			Intent intent = new Intent(BRExt.contactName);
			intent.putExtra("nofince", 5007);
			intent.putExtra("index", 0);
			BRExt.sendAttested(AppBootstrap.app, intent);
		}
		return true;
	}

	/**
	 * Replaces the contact's snapshots, one per number. True when any snapshot changed.
	 */
	public static boolean addParts(ContactList contact, boolean isNew, boolean notify) {
		ArrayList list = SyncManager.getInstance().pendingList;
		boolean changed = false;
		synchronized (SyncManager.getInstance()) {
			for (int i = list.size() - 1; !isNew && i >= 0; i--) {
				ContactSnapshot snapshot = (ContactSnapshot) list.get(i);
				if (snapshot.type == contact.type && snapshot.id == contact.id) {
					list.remove(i);
					changed = true;
				}
			}
			for (int i = 0; i < contact.size(); i++) {
				ContactSnapshot snapshot = ContactSnapshot.copyFrom(contact);
				snapshot.label = contact.getValueAt(i);
				list.add(snapshot);
				changed = true;
			}
		}
		if (notify && changed) {
			Intent intent = new Intent(BRExt.contactName);
			intent.putExtra("nofince", 5007);
			intent.putExtra("index", 0);
			BRExt.sendAttested(AppBootstrap.app, intent);
		}
		return changed;
	}

	/**
	 * Adds a contact restored from the server; the caller sorts the store afterwards.
	 */
	public static void enqueue(ContactList contact) {
		SyncManager.getInstance().recordMap.put(contact.getIndexText(), contact);
		addParts(contact, true, false);
	}

	public static synchronized boolean tryBegin() {
		if (busy) return false;
		busy = true;
		return true;
	}

	public static synchronized void release() {
		busy = false;
	}
}
