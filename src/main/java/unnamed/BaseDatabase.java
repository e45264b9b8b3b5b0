package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Base of the app's SQLite databases: reads go to getDatabase(true), writes to getDatabase(false).
 * While a database is not open, queries give null, insert -1 and update or delete 0.
 */
public abstract class BaseDatabase {

	public abstract SQLiteDatabase getDatabase(boolean read);

	public void open() {
		openDatabases();
	}

	protected Boolean openDatabases() {
		return isOpen();
	}

	protected Boolean isOpen() {
		SQLiteDatabase db = getDatabase(false);
		return db != null && db.isOpen();
	}

	public void closeDatabases() {
		SQLiteDatabase db = getDatabase(false);
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public void close() {
		closeDatabases();
	}

	protected void reportError(String msg) {
		Logger2.log(Log.ERROR, getClass().getSimpleName(), msg);
	}

	protected void logMessage(String msg) {
		Logger2.log(Log.WARN, getClass().getSimpleName(), msg);
	}

	public Cursor query(String table, String[] columns, String selection, String[] args,
			String groupBy, String having, String orderBy, String limit) {
		SQLiteDatabase db = getDatabase(true);
		return db == null ? null : db.query(table, columns, selection, args, groupBy, having, orderBy, limit);
	}

	public Cursor query(String table, String[] columns, String selection, String[] args,
			String groupBy, String having, String orderBy) {
		return query(table, columns, selection, args, groupBy, having, orderBy, null);
	}

	public Cursor query(String table, String[] columns, String selection, String[] args,
			String orderBy, String limit) {
		return query(table, columns, selection, args, null, null, orderBy, limit);
	}

	public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
		return query(table, columns, selection, args, null, null, orderBy, null);
	}

	public Cursor queryOrdered(String table, String[] columns, String selection, String[] args, String orderBy) {
		return query(table, columns, selection, args, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] args) {
		return query(table, columns, selection, args, null, null, null, null);
	}

	public Cursor queryWhere(String table, String[] columns, String selection, String[] args) {
		return query(table, columns, selection, args);
	}

	public long insert(String table, ContentValues values) {
		SQLiteDatabase db = getDatabase(false);
		return db == null ? -1L : db.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		SQLiteDatabase db = getDatabase(false);
		return db == null ? 0 : db.update(table, values, where, args);
	}

	public int delete(String table, String where, String[] args) {
		SQLiteDatabase db = getDatabase(false);
		return db == null ? 0 : db.delete(table, where, args);
	}
}
