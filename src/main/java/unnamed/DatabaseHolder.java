/*
 * Owns one SQLite file and its readable and writable handles; the file is named "app" for the
 * shared database or the user id plus "user" for a per-user one. open creates the DbOpenHelper on
 * first use and fetches both handles, and getDatabase returns null until then. closeDatabases
 * drops both handles, so the next open fetches them again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder extends BaseDatabase {
    private Context context = null;
    public String name = null;
    SQLiteDatabase readDb = null;
    SQLiteDatabase writeDb = null;
    DbOpenHelper helper = null;
    private String dbName = null;
    public int version = 2;

    public DatabaseHolder(Context ctx, String userId) {
        this(ctx, false, userId);
    }

    public DatabaseHolder(Context ctx, boolean isAppDatabase, String userId) {
        context = ctx;

        if (isAppDatabase) {
            dbName = "app";
        } else {
            name = userId;
            // For example, user id 42 gives the file name "42user".
            dbName = userId + "user";
        }
    }

    @Override
    public SQLiteDatabase getDatabase(boolean read) {
        if (read) {
            return readDb;
        } else {
            return writeDb;
        }
    }

    @Override
    public void open() {
        openDatabases();
    }

    @Override
    protected Boolean openDatabases() {
        if (helper == null) {
            helper = new DbOpenHelper(this, context, dbName, null, version);
        }
        // Handles are refetched when either is missing, so a half-open state is repaired on the
        // next call.
        if (helper != null && (writeDb == null || readDb == null)) {
            writeDb = helper.getWritableDatabase();
            readDb = helper.getReadableDatabase();
        }

        if (writeDb != null && readDb != null) {
            return true;
        } else {
            reportError("Sqlite helper error");
            return false;
        }
    }

    @Override
    public void closeDatabases() {
        if (writeDb != null && writeDb.isOpen()) {
            helper.close();
        }
        if (readDb != null && readDb.isOpen()) {
            helper.close();
        }
        // Both are cleared even when already closed, which makes openDatabases reacquire them.
        writeDb = null;
        readDb = null;
    }
}
