// Stand-in for the device's contacts provider (ContactsContract raw_contacts and data), backed by SQLite; register it under the authority "com.android.contacts".
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

public class ContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), "contacts2.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER NOT NULL DEFAULT 0)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT,"
						+ " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT,"
						+ " data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	/** The table of a raw_contacts or data URI. */
	private static String table(Uri uri) {
		String table = uri.getPathSegments().get(0);
		if (!"raw_contacts".equals(table) && !"data".equals(table)) throw new IllegalArgumentException("Unknown URI " + uri);
		return table;
	}

	/** The selection with the URI's row id added as the first argument. */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) return selection;
		return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() < 2) return selectionArgs;
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = uri.getLastPathSegment();
		if (n > 0) System.arraycopy(selectionArgs, 0, args, 1, n);
		return args;
	}

	private void changed() {
		getContext().getContentResolver().notifyChange(RawContacts.CONTENT_URI, null);
		getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), "_id", values);
		changed();
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
		changed();
		return count;
	}

	/** Deleting a raw contact deletes its data rows too. */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = table(uri);
		if ("raw_contacts".equals(table)) {
			String rows = where(uri, selection);
			db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts" + (rows == null ? "" : " WHERE " + rows) + ")", args(uri, selectionArgs));
		}
		int count = db.delete(table, where(uri, selection), args(uri, selectionArgs));
		changed();
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
