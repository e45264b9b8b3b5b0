package unnamed;

import android.content.ContentValues;

/**
 * Writes the ad-wall apps of ContactDao's table: a fetched app is stored or refreshed keeping
 * its download state, and each state the server accepted is recorded.
 */
public class AppTracker extends TrackerHolder {

	public static void saveRecord(AdwallAppItem item, String json) {
		try {
			ContentValues values = new ContentValues();
			values.put("text1", json);
			values.put("data3", item.downloadUrl);
			values.put("data4", item.actUrl);
			values.put("data5", item.identifier);
			values.put("int3", item.source);
			if (getAccountDatabase().update(ContactDao.TABLE, values, "data1=?", new String[] { item.appId }) <= 0) {
				values.put("data1", item.appId);
				values.put("int1", item.status);
				values.put("int2", -1);
				values.put("int4", 0);
				getAccountDatabase().insert(ContactDao.TABLE, values);
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	public static void updateType(String id, int type) {
		ContentValues values = new ContentValues();
		values.put("int4", type);
		ContactDao.update(id, values);
	}
}
