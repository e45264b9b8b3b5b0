/*
 * Keeps one settings row per account in dtable1_1, where data1 is the account, data2 a start
 * count, data3 a label and data4 a level flag. load copies the row into AppBootstrap's static
 * fields, or creates the row when it is missing. The setters then update columns of the row for
 * CallConfig.serverAccount or for a given account. getLevel turns the stored flag into a three-way
 * result.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public class ConfigDao extends TrackerHolder {
    /** 保存 */
    public static boolean setVersion(int ver) {
        ContentValues values = new ContentValues();
        // Only the row whose account equals CallConfig.serverAccount is touched; false means no
        // such row.
        values.put("data2", ver);
        int count = getAppDatabase().update("dtable1_1", values,
                "data1=?", new String[] { CallConfig.serverAccount });

        return count > 0;
    }

    /** 添加 */
    public static boolean insert(String account) {
        boolean result = false;
        try {
            ContentValues values = new ContentValues();
            values.put("data1", account);
            values.put("data3", "");
            // A new row is seeded with whatever AppBootstrap.startCount currently holds.
            values.put("data2", AppBootstrap.startCount);
            long id = getAppDatabase().insert("dtable1_1",
                    values);
            if (id > 0) {
                result = true;
            }
        } catch (Exception localException) {
        }
        return result;
    }

    public static boolean setCount(String account, int type) {

        ContentValues values = new ContentValues();
        // Stored as text; getLevel reads this column back.
        values.put("data4", String.valueOf(type));
        int i = getAppDatabase().update("dtable1_1", values,
                "data1=?", new String[] { account });
        return i > 0;

    }

    /** 获取数据 */
    public static boolean load(String account) {
        boolean result;
        try {
            result = true;
            Cursor cursor = getAppDatabase().query(
                    "dtable1_1", (String[]) null, "data1=? ",
                    new String[] { account });
            // A null cursor leaves the result true without loading anything.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // 1 is passed as the fallback value for the count parse.
                        AppBootstrap.startCount = StringUtil.parseInt(cursor
                                .getString(cursor.getColumnIndex("data2")), Integer
                                .valueOf(1));
                        AppBootstrap.currentTag = cursor.getString(cursor
                                .getColumnIndex("data3"));
                    }
                    TrackerHolder.closeQuietly(cursor);
                } else {
                    TrackerHolder.closeQuietly(cursor);
                    // With no row yet, one is inserted from the current AppBootstrap values; the
                    // insert's own result is ignored and load still returns true.
                    insert(account);
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /** 设置用户标签 */
    public static boolean setLabel(String label) {
        ContentValues values = new ContentValues();
        values.put("data3", label);
        int count = getAppDatabase().update("dtable1_1", values,
                "data1=?", new String[] { CallConfig.serverAccount });
        return count > 0;
    }

    public static int getLevel() {
        String level = "0";
        try {
            Cursor cursor = getAppDatabase().query("dtable1_1",
                    new String[] { "data4" }, "data1=? ",
                    new String[] { CallConfig.serverAccount });
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    level = cursor.getString(0);
                }
                TrackerHolder.closeQuietly(cursor);
            }
        } catch (Exception e) {
            level = "0";
        }
        // Only a stored 1 enables the flag, and the result is then 1 or 0 by
        // DialHelper.isShowNumberStatus(); any other value, a missing row or an error gives -1.
        if (StringUtil.parseInt(level, Integer.valueOf(0)) == 1) {
            boolean flag = DialHelper.isShowNumberStatus();
            return flag ? 1 : 0;
        } else {
            return -1;
        }
    }
}
