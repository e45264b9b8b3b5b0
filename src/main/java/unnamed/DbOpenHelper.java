/*
 * Creates the schema for a database opened through DatabaseHolder: twenty identically shaped
 * generic tables, dtable1_1 to dtable1_20, built in onCreate inside a single transaction. Each
 * table has an autoincrement _id and numbered columns of several types, which the DAOs address by
 * name, such as data1 or int1. A version change reaches onUpgrade, which creates nothing and
 * leaves existing tables as they are.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    boolean isAppDatabase = false;
    final DatabaseHolder owner;
    private Context context = null;

    public DbOpenHelper(DatabaseHolder useDatabase, Context ctx, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);
        owner = useDatabase;
        if (name.equals("app")) {
            isAppDatabase = true;
        } else {
            isAppDatabase = false;
        }
        context = ctx;
    }

    private String tableName(int t1, int t2) {
        // IF NOT EXISTS makes re-running the creation harmless for tables already present.
        return "CREATE TABLE IF NOT EXISTS `dtable" + t1 + "_" + t2 + "` (";
    }

    private StringBuilder tableSchema() {
        StringBuilder result = new StringBuilder();
        // Column order is _id, then data1-30 varchar(500), int1-10 INTEGER, real1-5 and text1-10
        // TEXT, blob1-10 blob, and ext1-20 varchar(1000).
        result.append("`_id`").append(" INTEGER PRIMARY KEY")
                .append(" AUTOINCREMENT").append(" COLLATE BINARY,");
        for (int i = 1; i <= 30; ++i) {
            result.append("`data").append(i).append("` ").append("varchar(500),");
        }
        for (int i = 1; i <= 10; ++i) {
            result.append("`int").append(i).append("` ").append("INTEGER,");
        }

        for (int i = 1; i <= 5; ++i) {
            result.append("`real").append(i).append("` ").append("TEXT,");
        }

        for (int i = 1; i <= 10; ++i) {
            result.append("`text").append(i).append("` ").append("TEXT,");
        }

        for (int i = 1; i <= 10; ++i) {
            result.append("`blob").append(i).append("` ").append("blob,");
        }

        for (int i = 1; i <= 20; ++i) {
            result.append("`ext").append(i).append("` ").append("varchar(1000)");
            // The comma is skipped after ext20 because it is the last column before the closing
            // parenthesis.
            if (i < 20) {
                result.append(",");
            }
        }

        result.append(");");
        return result;
    }

    private void ensureTables(SQLiteDatabase sdb, boolean create, int oldVer,
            int newVer) {
        SQLiteDatabase dbObj = sdb;
        // A read-only handle is swapped for a writable one when one can be obtained; otherwise the
        // given handle is used and the failure is logged.
        if (sdb.isReadOnly()) {
            try {
                sdb = getWritableDatabase();
                if (sdb != null) {
                    dbObj = sdb;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        if (create) {
            // Start 1 and count 20 produce dtable1_1 through dtable1_20, which covers the tables
            // the DAOs query.
            createTables(dbObj, 1, 20);
        }
    }

    private boolean createTables(SQLiteDatabase db, int start, int count) {
        boolean result = true;
        StringBuilder schema = tableSchema();
        StringBuffer tableName = new StringBuffer();
        try {
            // Because there is one transaction, a failure on any table rolls back all of them, and
            // the method then returns false.
            db.beginTransaction();
            for (int i = 1; i <= count; ++i) {
                tableName.append(tableName(start, i)).append(schema);
                db.execSQL(tableName.toString());
                // The buffer is reset so each statement holds only one table's DDL.
                tableName.setLength(0);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger2.logException(ex);
            result = false;
        } finally {
            try {
                db.endTransaction();
                tableName.setLength(0);
                schema.setLength(0);
            } catch (Exception ex) {
            }
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        ensureTables(db, true, 0, 0);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ensureTables(db, false, oldVersion, newVersion);
    }
}
