/*
 * Reads SIM phonebook entries from the icc content provider, updates or deletes them by name and
 * number, and on some devices merges a second SIM's list. loadContacts picks the URIs from device
 * info, queryMerged combines the per-SIM results, and queryContacts turns each cursor row into a
 * ContactList keyed by its index text.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class SimContacts {
	private static Uri getAdnUri() {
		return Uri.parse("content://icc/adn");
	}

	public static Uri buildIccUri(String path) {
		Uri uri = null;
		if (!StringUtil.isEmpty(path)) {
			try {
				uri = Uri.parse("content://icc/" + path);
			} catch (Exception ignored) {
			}
		}
		return uri;
	}

	/**
	 * If the first SIM gave nothing, the second SIM's result is returned as is. When both have
	 * entries, the second is appended into the first and then cleared.
	 */
	static OrderedMap queryMerged(Uri sim1Uri, Uri sim2Uri, boolean isSkipHidden) {
		OrderedMap map1 = queryContacts(sim1Uri, isSkipHidden, 1);
		if (sim2Uri != null) {
			OrderedMap map2 = queryContacts(sim2Uri, isSkipHidden, 2);
			if ((map1 != null) && (map1.size() > 0)) {
				if ((map2 != null) && (map2.size() > 0)) {
					map1.addAll(map2);
					map2.clear();
				}
			} else {
				map1 = map2;
			}
		}
		return map1;
	}

	/**
	 * Dashes and spaces are stripped from each number. Rows without a number are dropped when
	 * isSkipHidden is false and kept as empty ContactLists when it is true, and empty names get
	 * the SDK's placeholder. A null or empty cursor yields null, and the cursor is closed
	 * afterwards.
	 */
	static OrderedMap queryContacts(Uri uri, boolean isSkipHidden, int type) {
		OrderedMap sim_contactList = null;
		Cursor simCursor = null;
		try {
			ContentResolver resolver = AppBootstrap.app.getContentResolver();
			simCursor = resolver.query(uri, null, null, null, null);
			if ((simCursor != null) && (simCursor.getCount() > 0) && simCursor.moveToFirst()) {// 有记录
				sim_contactList = new OrderedMap(simCursor.getCount());
				do {
					String tag = simCursor.getString(simCursor.getColumnIndex("number"));
					tag = StringUtil.replaceAll(tag, "-", "");
					ContactList sc = null;
					String tag2 = null;
					if (((tag != null) && !"".equals(tag)) || ((tag2 != null) && !"".equals(tag2))) {
						sc = new ContactList();
						if ((tag != null) && !"".equals(tag)) {
							tag = tag.replace(" ", "");
							ContactItem2 item = new ContactItem2();
							item.value = tag;
							sc.addItem(item);
						}
						if ((tag2 != null) && !"".equals(tag2)) {
							ContactItem2 item = new ContactItem2();
							item.value = tag2;
							sc.addItem(item);
						}
					} else {
						// 没有号码的记录只在标志为true时保留
						if (!isSkipHidden) {
							// In a do-while, continue jumps to the moveToNext check, so the loop
							// goes on with the next row.
							continue;
						} else {
							sc = new ContactList();
						}
					}
					sc.type = type;
					sc.id = simCursor.getLong(simCursor.getColumnIndex("_id"));
					sc.name = simCursor.getString(simCursor.getColumnIndex("name"));
					if (StringUtil.isEmpty(sc.name)) {
						sc.name = SdkLoader.getEmptyContactName();
					}
					sim_contactList.putEntry(sc.getIndexText(), sc);
				} while (simCursor.moveToNext());
			} else
				sim_contactList = null;
		} catch (Exception e) {
			Logger2.logException(e);
		}
		TrackerHolder.closeQuietly(simCursor);
		return sim_contactList;
	}


	/**
	 * Matched devices get a second SIM URI. Every other case, including an exception while
	 * matching, reads only the primary ADN list.
	 */
	public static OrderedMap loadContacts(boolean sort) {
		try {
			String deviceInfo = AppDialogUtil.buildDeviceInfo(false).toString().toLowerCase();
			if (isSimType(deviceInfo, "zte")) {
				return queryMerged(getAdnUri(), buildIccUri("adn_sub2"), sort);
			} else if (isSimType(deviceInfo, "huawei")) {
				return queryMerged(getAdnUri(), buildIccUri("adn_sub2"), sort);
			} else if (isSimType(deviceInfo, "c:samsung")) {
				boolean isSamsumg2Id = deviceInfo.contains("gt-n7102") || deviceInfo.contains("sch-i939d") || deviceInfo.contains("sch-n719");
				if (isSamsumg2Id) {
					return queryMerged(getAdnUri(), Uri.parse("content://icc2/adn"), sort);
				}
			}
		} catch (Exception ignored) {
		}

		return queryMerged(getAdnUri(), null, sort);
	}

	static boolean isSimType(String deviceInfo, String device) {
		// A match needs the name right after a "-c:" or "-m:" marker, as in "-c:zte".
		return deviceInfo.contains("-c:" + device) || deviceInfo.contains("-m:" + device);
	}

	/**
	 * 修改SIM卡联系人
	 */
	public static boolean updateContact(String name, String number, String newName, String newNumber) {
		// The provider gets the old tag and number to find the row and the new ones to write;
		// success means at least one row changed.
		int result = 0;
		Uri uri = getAdnUri();
		ContentValues values = new ContentValues();
		values.put("tag", name);
		values.put("number", number);
		values.put("newTag", newName);
		values.put("newNumber", newNumber);
		result = AppBootstrap.app.getContentResolver().update(uri, values, null, null);
		if (result > 0)
			return true;
		else
			return false;

	}

	/**
	 * 删除SIM卡联系人
	 */
	public static boolean deleteContact(String name, String number) {
		int result = 0;
		Uri uri = getAdnUri();
		// The row must match on both tag, which holds the name, and number.
		String where = "tag=" + "'" + name + "'"; // tag为姓名
		where += " AND " + "number" + "=" + "'" + number + "'"; // number为电话号码
		result = AppBootstrap.app.getContentResolver().delete(uri, where, null);
		if (result > 0)
			return true;
		else
			return false;
	}
}
