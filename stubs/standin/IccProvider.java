// Stand-in for the device's SIM phonebook (content://icc/adn and adn_sub2), backed by SQLite; register it under the authority "icc".
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IccProvider extends ContentProvider {
	private static final Pattern WHERE = Pattern.compile("tag='(.*)' AND number='(.*)'");
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE adn (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
		db.execSQL("CREATE TABLE adn_sub2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
		return true;
	}

	private static String table(Uri uri) {
		String table = uri.getLastPathSegment();
		if (!"adn".equals(table) && !"adn_sub2".equals(table)) throw new IllegalArgumentException("Unknown URI " + uri);
		return table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), new String[]{"_id", "name", "number"}, null, null, null, null, "_id");
	}

	/** Values tag and number; the SIM gives back no row id, so the URI names the entry's table. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues();
		row.put("name", values.getAsString("tag"));
		row.put("number", values.getAsString("number"));
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
	}

	/** Values tag and number select the entry, newTag and newNumber replace them. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues row = new ContentValues();
		row.put("name", values.getAsString("newTag"));
		row.put("number", values.getAsString("newNumber"));
		return db.update(table(uri), row, "name=? AND number=?",
				new String[]{values.getAsString("tag"), values.getAsString("number")});
	}

	/** The selection is "tag='name' AND number='number'", as the SIM phonebook reads it. */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Matcher m = WHERE.matcher(selection == null ? "" : selection);
		if (!m.matches()) return 0;
		return db.delete(table(uri), "name=? AND number=?", new String[]{m.group(1), m.group(2)});
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
