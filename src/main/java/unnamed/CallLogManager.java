/*
 * Holds an in-memory copy of the device contacts, loaded through the contact SDK and keyed by type
 * and id, and answers lookups by key, id, name and number. loadRecordsSafe loads and sorts the
 * contacts and builds one snapshot per contact item for number matching, returning the map and the
 * snapshot list as a pair. removeRecord deletes a phone contact through the content resolver or a
 * SIM contact by name and number. It then drops the contact from recordMap and pendingList and
 * sends a broadcast to BRExt.dialName.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.Contacts;

import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CallLogManager {
    protected RecordCache cursorHolder = null;
    public OrderedMap recordMap = null;
    public ArrayList pendingList = null;
    public ArrayList removedList = null;
    protected int lastIndex = -1;

    /**
     * Drops the first character and parses the rest, which reverses makeKey for one-digit types:
     * makeKey(1, 42) is "142", and parseId("142") is 42. Null or empty input gives 0, and the 0
     * passed to parseLong is its fallback.
     */
    public static long parseId(String id) {
        return (id != null && id.length() > 0 ? StringUtil.parseLong(id.substring(1), 0L) : 0L);
    }

    public static ContactList findRecord(long id) {
        ContactSdk sdk = SdkLoader.getSdk();
        return sdk != null ? sdk.getContact(id, false) : null;
    }

    /**
     * The type is followed by the id with no separator; type 0 and id 305 give "0305".
     */
    public static String makeKey(int type, long id) {
        return String.valueOf(type) + id;
    }

    /**
     * The cache lives on the SyncManager singleton; it is created on first use and shared by all
     * callers.
     */
    public static RecordCache getCache() {
        if (SyncManager.getInstance().cache == null) {
            SyncManager.getInstance().cache = new RecordCache();
        }
        return SyncManager.getInstance().cache;
    }

    /**
     * Type 0 deletes a phone contact row by id, type 1 deletes a SIM contact by name and number,
     * and any other type fails. recordMap and pendingList are touched only after a successful
     * delete.
     */
    private boolean deleteRecord(int type, long id, String name, String number) {
        boolean result = true;
        if (type == 0) {
            try {
                Uri contactUri = ContentUris.withAppendedId(getContentUri(), id);
                result = AppBootstrap.app.getContentResolver().delete(contactUri, null, null) > 0;
            } catch (Exception e) {
                result = false;
                Logger2.logException(e);
            }
        } else if (type == 1) {
            try {
                result = SimContacts.deleteContact(name, number);
            } catch (Exception e) {
                result = false;
                Logger2.logException(e);
            }
        } else {
            result = false;
        }

        if (result) {
            recordMap.removeKey(makeKey(type, id));
            ContactSnapshot item = null;
            int i = 0, size = pendingList.size();
            for (; i < size; i++) {
                item = (ContactSnapshot)pendingList.get(i);
                // Decrementing i and size after each remove keeps the scan on the element that
                // shifted into position i, so consecutive matching snapshots are all removed.
                if (item != null && item.id > 0 && item.type == type && item.id == id) {
                    pendingList.remove(i);
                    i--;
                    size--;
                }
            }

            Intent intent = new Intent(BRExt.dialName);
            intent.putExtra("nofince", 5012);
            BRExt.sendAttested(AppBootstrap.app, intent);
        }

        return result;
    }

    public static Uri getContentUri() {
        ContactSdk sdk = SdkLoader.getSdk();
        // Without an SDK, the legacy Contacts.People URI is used.
        return sdk != null? sdk.getContentUri(): Contacts.People.CONTENT_URI;
    }

    /**
     * With skipSdk the map size is returned, and recordMap must then be non-null. Otherwise it
     * returns whatever sdk.getContactCount() returns, or 0 without an SDK.
     */
    public int countRecords(boolean skipSdk) {
        int count = 0;
        if (skipSdk) {
            if (recordMap.size() > 0) {
                count = recordMap.size();
            }
        } else {
            ContactSdk sdk = SdkLoader.getSdk();
            if (sdk != null) {
                count = sdk.getContactCount();
            }
        }
        return count;
    }

    /**
     * Returns null when there is no SDK or on any exception. With setupMatchers, each contact's
     * name is segmented and its index refreshed. For every item, one snapshot with that item's
     * value as its label is appended to pendingList. The loop stops early when
     * AppBootstrap.tipsDisabled becomes true, which leaves later contacts unprocessed but still in
     * the returned map.
     */
    public OrderedMap loadRecords(boolean sort, boolean setupMatchers, ArrayList pendingList) {
        try {
            ContactSdk sdk = SdkLoader.getSdk();
            if (sdk != null) {
                OrderedMap result = sdk.getContactData();
                if (result != null && setupMatchers) {
                    int count = result.size();
                    for (int i = 0; i < count; i++) {
                        if (AppBootstrap.tipsDisabled) {
                            break;
                        }
                        ContactList contactValue = (ContactList)result.getAt(i);
                        ContactCache.segment(contactValue.name, contactValue.getItems());
                        contactValue.refreshIndex(false);

                        if (pendingList != null && contactValue.items != null && contactValue.items.size() > 0) {
                            ArrayList items = contactValue.items;
                            for (Object itr : items) {
                                ContactItem2 item = (ContactItem2) itr;

                                ContactSnapshot snapshot = ContactSnapshot.copyFrom(contactValue);
                                snapshot.label = item.value;
                                pendingList.add(snapshot);
                            }
                        }
                    }
                }

                if (result != null && sort) {
                    // Sorting runs after the snapshot pass, so pendingList keeps the SDK's order.
                    new ItemTypeComparator(result).sort();
                }

                return result;
            }
        } catch (Exception error) {
            Logger2.logException(error);
        }

        return null;
    }

    /**
     * Phone contacts (type 0) are deleted by id alone; other types also pass the name and first
     * value for SIM matching. Any exception, including one from the map updates in deleteRecord,
     * yields false.
     */
    public boolean removeRecord(ContactList value) {
        boolean result = false;
        try {
            if (value.type == 0) {
                result = deleteRecord(value.type, value.id, null, null);
            } else {
                result = deleteRecord(value.type, value.id, value.name, value.getValueAt(0));
            }
        } catch (Exception e) {}
        return result;
    }

    public ContactList getRecordByKey(int type, long id) {
        ContactList result = null;
        if (id > 0 && recordMap != null) {
            Object object = recordMap.get(makeKey(type, id));
            if (object != null) {
                result = ((ContactList)object);
            }
        }
        return result;
    }

    /**
     * Tries type 0 before type 1, so if both types share the id, the phone contact is returned.
     */
    public ContactList getRecordById(long id) {
        ContactList result = null;
        if (id > 0 && recordMap != null) {
            //first to find out contact type
            Object object = recordMap.get(makeKey(0, id));
            if (object != null) {
                result = ((ContactList)object);
            } else {
                object = recordMap.get(makeKey(1, id));
                if (object != null) {
                    result = ((ContactList)object);
                }
            }
        }

        return result;
    }

    public ContactList getRecordByNumber(String number) {
        ContactList result = null;
        if (number != null && recordMap != null && number != null) {
            // Uses the number itself as the key, unlike the makeKey keys used elsewhere in this
            // class.
            Object object = recordMap.get(number);
            if (object != null) {
                result = ((ContactList)object);
            }
        }
        return result;
    }

    public ContactList findByName(String name) {
        try {
            if (recordMap != null && recordMap.size() > 0) {
                if (name != null) {
                    Set<Map.Entry> entrySet = recordMap.entries();
                    for (Map.Entry entry : entrySet) {
                        if (((ContactList)entry.getValue()).containsValue(name)) {
                            return ((ContactList)entry.getValue());
                        }
                    }
                }
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * For a number that is not mobile and starts with a single 0, pos becomes the area-code length
     * from NumberParser; otherwise pos stays 0. Each entry is tried first for an exact value and
     * then with SyncManager.matchesPart from pos, and the first match in map order wins. Returns
     * null when nothing matches, when the map is empty, or on an exception.
     */
    public ContactList findByNumber(String number) {
        try {
            if (recordMap != null && recordMap.size() > 0) {
                if (number != null) {
                    int pos = 0;
                    if (!PhoneNumbers.isMobile(number)
                            && number.startsWith("0")
                            && !number.startsWith("00")) {
                        pos = NumberParser.getAreaCodeLength(number);
                    }

                    Set<Map.Entry> entries = recordMap.entries();
                    Map.Entry entry;
                    for (Iterator itr = entries.iterator(); itr.hasNext();) {
                        entry = (Map.Entry)itr.next();
                        if (((ContactList)entry.getValue()).containsValue(number)) {
                            return (ContactList)entry.getValue();
                        }

                        if (SyncManager.matchesPart(number, (ContactList)entry.getValue(), pos)) {
                            return (ContactList)entry.getValue();
                        }
                    }
                }
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Returns an empty string rather than null when no contact matches.
     */
    public String getNameOf(String number) {
        ContactList contact = findByNumber(number);
        return contact != null? contact.name: "";
    }

    public boolean hasRecord(int type, long id) {
        return recordMap != null && id > 0 ? recordMap.containsKey(makeKey(type, id)) : false;
    }

    public int size() {
        return recordMap == null ? 0 : recordMap.size();
    }

    public Object[] loadRecordsSafe() {
        Object[] result = null;
        try {
            // Resets SyncManager's total to -1 before the load starts.
            SyncManager.getInstance().total = -1;
            ArrayList pendingList = new ArrayList();
            OrderedMap resultMap = loadRecords(true, true, pendingList);

            if (resultMap != null) {
                // The result pairs the sorted map at index 0 with the snapshot list at index 1. A
                // null result means no SDK or a failed load.
                result = new Object[]{resultMap, pendingList};
            }
        } catch (Exception error) {
            Logger2.logException(error);
        }

        return result;
    }

    public void clearRemoved() {
        // Locks on the application's shared lock object, so the clear cannot interleave with other
        // blocks that lock the same object.
        synchronized (AppBootstrap.app.lock) {
            if (removedList != null) {
                removedList.clear();
            }
        }
    }

}
