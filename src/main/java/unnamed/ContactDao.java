package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * Static access to table dtable1_2 of the user's database, the ad-wall apps: data1 the app id,
 * data2 the task title, data3 and data4 the locally encrypted download and action addresses,
 * data5 the package name, int1 the status, int2 the download percent (-1 not started), int3 the
 * list source, int4 the last state reported to the server and text1 the app's JSON.
 */
public class ContactDao extends TrackerHolder {
	static final String TABLE = "dtable1_2";

	/**
	 * Builds the app from its stored JSON, then takes the stored state over the parsed one.
	 */
	static AdwallAppItem readItem(Cursor cursor) {
		AdwallAppItem item = DownloadStore.parseAppInfo(
				JsonUtil.parse(cursor.getString(cursor.getColumnIndex("text1"))), false, true);
		if (null == item)
			return null;
		String title = cursor.getString(cursor.getColumnIndex("data2"));
		if (!StringUtil.isEmpty(title))
			item.title = item.taskText = title;
		String url = cursor.getString(cursor.getColumnIndex("data3"));
		if (!StringUtil.isEmpty(url))
			item.downloadUrl = CryptoUtil.localDecrypt(url);
		url = cursor.getString(cursor.getColumnIndex("data4"));
		if (!StringUtil.isEmpty(url))
			item.actUrl = item.url = CryptoUtil.localDecrypt(url);
		item.status = cursor.getInt(cursor.getColumnIndex("int1"));
		item.progress = item.downloadProgress = cursor.getInt(cursor.getColumnIndex("int2"));
		item.source = item.type = item.actionType = cursor.getInt(cursor.getColumnIndex("int3"));
		item.category = cursor.getInt(cursor.getColumnIndex("int4"));
		return item;
	}

	static OrderedMap readItems(String selection, String[] args, String limit) {
		OrderedMap result = new OrderedMap();
		Cursor cursor = null;
		try {
			cursor = getAccountDatabase().query(TABLE, null, selection, args, "_id", limit);
			while (cursor != null && cursor.moveToNext()) {
				AdwallAppItem item = readItem(cursor);
				if (null != item)
					result.putEntry(item.appId, item);
			}
		} catch (Exception e) {
			Logger2.logException(e);
		} finally {
			closeQuietly(cursor);
		}
		return result;
	}

	public static AdwallAppItem findRecord(String id) {
		OrderedMap found = readItems("data1=?", new String[] { id }, null);
		return found.size() > 0 ? (AdwallAppItem) found.getAt(0) : null;
	}

	public static String findBlob(String id) {
		return findString("text1", "data1=?", id);
	}

	/**
	 * The app id of an installed package, or null when the package is no ad-wall app.
	 */
	public static String findByPackage(String packageName) {
		return findString("data1", "data5=?", packageName);
	}

	static String findString(String column, String selection, String arg) {
		Cursor cursor = null;
		try {
			cursor = getAccountDatabase().query(TABLE, new String[] { column }, selection, new String[] { arg });
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(0);
		} catch (Exception e) {
			Logger2.logException(e);
		} finally {
			closeQuietly(cursor);
		}
		return null;
	}

	public static OrderedMap findByType(int source) {
		return readItems("int3=?", new String[] { String.valueOf(source) }, null);
	}

	/**
	 * The apps whose download was started, count of them from offset on.
	 */
	public static OrderedMap findPage(int offset, int count) {
		return readItems("int1>0", null, offset + "," + count);
	}

	public static int findFlag(String id) {
		String flag = findString("int4", "data1=?", id);
		return null == flag ? 0 : Integer.parseInt(flag);
	}

	/**
	 * Installed (4) or done (5) apps whose state the server was not told yet, id to status.
	 */
	public static OrderedMap listPending() {
		OrderedMap result = new OrderedMap();
		Cursor cursor = null;
		try {
			cursor = getAccountDatabase().query(TABLE, new String[] { "data1", "int1" },
					"(int1=4 and int4<4) or (int1=5 and int4<5)", null, "_id");
			while (cursor != null && cursor.moveToNext())
				result.putEntry(cursor.getString(0), Integer.valueOf(cursor.getInt(1)));
		} catch (Exception e) {
			Logger2.logException(e);
		} finally {
			closeQuietly(cursor);
		}
		return result;
	}

	static void update(String id, ContentValues values) {
		try {
			getAccountDatabase().update(TABLE, values, "data1=?", new String[] { id });
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	public static void updateStatus(String id, int status) {
		ContentValues values = new ContentValues();
		values.put("int1", status);
		update(id, values);
	}

	public static void updateFlags(String id, int status, int progress) {
		ContentValues values = new ContentValues();
		values.put("int1", status);
		values.put("int2", progress);
		update(id, values);
	}

	public static void updateLevel(String id, int progress) {
		ContentValues values = new ContentValues();
		values.put("int2", progress);
		update(id, values);
	}

	public static void updateTitle(String id, String title, int status) {
		ContentValues values = new ContentValues();
		values.put("data2", title);
		values.put("int1", status);
		update(id, values);
	}

	public static void resetStatus(String id) {
		updateFlags(id, 0, -1);
	}
}
