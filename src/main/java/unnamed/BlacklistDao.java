/*
 * Static helpers over table dtable1_4 of the app database, where each row is scoped to the current
 * user through data1 and identified by int1, with name, number and level in data2 to data4. Three
 * methods delete rows and report whether any were removed: one deletes by id, one deletes every id
 * outside a list, and one deletes all of the user's rows. save inserts an entry or updates the
 * existing one, and the two finders read one back, returning null when no row matches. Failures
 * are logged and turned into false or null instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public class BlacklistDao extends TrackerHolder {

    public static boolean existsById(long id) {
        try {
            String columns = "int1=? and data1=?";
            String ownerIds = String.valueOf(id);
            String userId = CallConfig.getUserIdString();
            // This deletes rather than counts: matching rows for this id and user are removed, and
            // true means at least one was.
            int count = getAppDatabase().delete(
                    "dtable1_4", columns, new String[] { ownerIds, userId });
            return count > 0;
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }

    public static boolean existsExcluding(String excludeIds) {
        try {
            if (excludeIds == null) {
                return false;
            }
            String userId = CallConfig.getUserIdString();
            // bind each id as a parameter instead of concatenating it into the clause
            String[] ids = excludeIds.split(",", -1);
            StringBuilder placeholders = new StringBuilder();
            String[] args = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
                args[i] = ids[i].trim();
            }
            // The user id takes the last slot because its placeholder follows the in-list in the
            // clause.
            args[ids.length] = userId;
            String columns = "int1 not in(" + placeholders + ") and data1=?";
            // Removes every row of the current user whose int1 is not among the ids; the result is
            // true when something was removed.
            int count = getAppDatabase().delete("dtable1_4",
                    columns, args);
            return count > 0;
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }

    public static boolean save(BlacklistEntry blackList) {
        boolean flag = true;
        try {
            ContentValues args = new ContentValues();
            args.put("data2", blackList.name);
            args.put("data3", blackList.number);
            args.put("data4", blackList.level);
            // The existence check and the update below both match on the current user id.
            Cursor cursor = getAppDatabase().query("dtable1_4",
                    new String[] { "data1" },
                    "int1=? and data1=?",
                    new String[] { String.valueOf(blackList.id),
                            CallConfig.getUserIdString() });
            // The cursor is closed in both branches before the write, so it is not left open
            // across the update or insert.
            if (cursor != null && cursor.getCount() > 0) {
                TrackerHolder.closeQuietly(cursor);
                int count = getAppDatabase().update("dtable1_4", args,
                        "int1=? and data1=?",
                        new String[] {
                                String.valueOf(blackList.id),
                                CallConfig.getUserIdString() });
                flag = count > 0;
            } else {
                TrackerHolder.closeQuietly(cursor);
                // The new row's owner column takes the entry's ownerId, while the lookup above
                // matched on the current user id.
                args.put("data1", String.valueOf(blackList.ownerId));
                args.put("int1", blackList.id);
                getAppDatabase().insert("dtable1_4", args);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            flag = false;
        }

        return flag;
    }

    public static BlacklistEntry findById(long ownerId) {
        Cursor cursor = null;
        BlacklistEntry blacklistEntry = null;

        try {
            cursor = getAppDatabase().query("dtable1_4", (String[]) null,
                    "int1=? and data1=?",
                    new String[] { String.valueOf(ownerId),
                            CallConfig.getUserIdString() });
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    blacklistEntry = new BlacklistEntry();
                    blacklistEntry.name = cursor.getString(cursor
                            .getColumnIndex("data2"));
                    blacklistEntry.number = cursor.getString(cursor
                            .getColumnIndex("data3"));
                    // The current user id is passed as the fallback argument when parsing the
                    // stored owner column.
                    blacklistEntry.ownerId = StringUtil.parseLong(
                            cursor.getString(cursor
                                    .getColumnIndex("data1")), CallConfig.userId.longValue());
                    blacklistEntry.id = StringUtil.toLong(cursor.getString(cursor
                            .getColumnIndex("int1")));
                    // 0 is passed as the fallback value for the level parse.
                    blacklistEntry.level = StringUtil.parseInt(
                            cursor.getString(cursor
                                    .getColumnIndex("data4")), Integer.valueOf(0));
                }
                TrackerHolder.closeQuietly(cursor);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            // Closing here covers failures raised after the query already returned a cursor.
            TrackerHolder.closeQuietly(cursor);
        }
        return blacklistEntry;
    }

    public static String findNameById(long id) {
        Cursor cursor = null;
        String name = null;
        try {
            cursor = getAppDatabase().query("dtable1_4",
                    new String[] { "data2" },
                    "int1=? and data1=?",
                    new String[] { String.valueOf(id),
                            CallConfig.getUserIdString() });
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    // Index 0 is data2, the only column requested.
                    name = cursor.getString(0);
                }
                TrackerHolder.closeQuietly(cursor);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            TrackerHolder.closeQuietly(cursor);
        }
        return name;
    }

    public static boolean hasAny() {
        try {
            // Deletes all rows of the current user in this table and returns true if any existed.
            int count = getAppDatabase().delete("dtable1_4",
                    "data1=?", new String[] { CallConfig.getUserIdString() });
            return count > 0;
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }

}
