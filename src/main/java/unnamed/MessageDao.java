/*
 * Reads and writes per-account records in dtable1_3, where data1 holds a user id and data2 an
 * account. The static setters update a set of columns, matched either on the current user id or on
 * CallConfig.serverAccount, and return whether a row changed; the readers return defaults when no
 * row is found. The instance methods save and findRecord move whole MessageRecord objects in and
 * out, and save inserts when no row exists for the user and account pair. Columns data5, data11,
 * data14 and data15 are each written by more than one method.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public class MessageDao extends TrackerHolder {
    public static boolean setPriority(int priority) {
        ContentValues values = new ContentValues();
        // findRecord reads data10 back: a stored 2 marks a record as read, and other numbers mark
        // it unread.
        values.put("data10", priority);
        int count = getAppDatabase().update("dtable1_3", values, "data1=?",
                new String[] { currentUserId() });
        return count > 0;
    }

    public static boolean setDisplayName(String disName) {
        ContentValues values = new ContentValues();
        values.put("data5", disName);
        int count = getAppDatabase().update("dtable1_3", values,
                "data1=? ", new String[] { currentUserId() });
        return count > 0;
    }

    public static boolean saveAccount(String account, String accountDesc,
                                      int loginStatus) {
        ContentValues values = new ContentValues();
        values.put("data13", account);
        values.put("data14", accountDesc);
        values.put("data15", loginStatus);
        // This matches on the server account in data2, not on the user id as most setters here do.
        int count = getAppDatabase().update("dtable1_3", values, "data2=?",
                new String[] { CallConfig.serverAccount });
        return count > 0;
    }

    public static String loadSummary(int attr) {
        String amt = "";
        Cursor cursor = getAppDatabase().query("dtable1_3",
                new String[] { "data16" }, "data1=?",
                new String[] { CallConfig.getUserIdString() });
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                // attr is passed through to formatNumber along with 0.0f; an empty string comes
                // back when no row exists.
                amt = StringUtil.formatNumber(cursor.getString(0), 0.0f, attr);
            }
            TrackerHolder.closeQuietly(cursor);
        }
        return amt;
    }

    public static boolean setAddress(String address) {
        ContentValues values = new ContentValues();
        values.put("data11", address);
        int count = getAppDatabase().update("dtable1_3", values,
                "data1=? ", new String[] { currentUserId() });
        return count > 0;
    }

    public static boolean saveDetails(String details, String desc, int status) {
        ContentValues values = new ContentValues();
        values.put("data16", details);
        values.put("data14", desc);
        values.put("data15", status);
        int count = getAppDatabase().update("dtable1_3", values, "data2=?",
                new String[] { CallConfig.serverAccount });
        return count > 0;
    }

    static String currentUserId() {
        // Built from CallConfig.userId directly, while other queries here use
        // CallConfig.getUserIdString().
        return String.valueOf(CallConfig.userId);
    }

    /** 更新时间戳 */
    public static boolean updateTimestamp() {
        ContentValues values = new ContentValues();
        // data9 is the sort key that latestKey and findRecord order by.
        values.put("data9", DateUtil.formatNow());
        int count = getAppDatabase().update("dtable1_3", values,
                "data1=?", new String[] { currentUserId() });
        return count > 0;
    }

    /** 统计记录数量 */
    public static int count() {
        int result = 0;
        // There is no filter, so rows of every user are counted; an empty table gives 0.
        Cursor cursor = getAppDatabase().query("dtable1_3",
                new String[] { "data1" }, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                result = cursor.getCount();
            }
            TrackerHolder.closeQuietly(cursor);
        }
        return result;
    }

    /** 获取最新一条记录所属的账户 */
    public static String latestKey() {
        String defaultAccount = null;
        Cursor cursor = getAppDatabase().query("dtable1_3",
                new String[] { "data2" }, null, null,
                "data9 DESC", "0,1");
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                defaultAccount = cursor.getString(0);
            }
            TrackerHolder.closeQuietly(cursor);
        }
        return defaultAccount;
    }

    public static String[] loadAccount() {
        // These defaults are returned unchanged when the current user has no row.
        String[] fields = new String[] { "0", "", "0" };
        Cursor cursor = getAppDatabase().query("dtable1_3", new String[] {
                "data13", "data14", "data15" }, "data1=?",
                new String[] { CallConfig.getUserIdString() });
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                // Unlike loadSummary, the amount here is always formatted with 2 as the last
                // argument.
                fields[0] = StringUtil.formatNumber(cursor.getString(0), 0.0f, 2);
                fields[1] = cursor.getString(1);
                // The status goes through an int parse, with 0 as the fallback, before becoming a
                // string again.
                fields[2] = String.valueOf(StringUtil.parseInt(
                        cursor.getString(2), Integer.valueOf(0)));
            }
            TrackerHolder.closeQuietly(cursor);
        }

        return fields;
    }

    /** 保存记录 */
    public Boolean save(MessageRecord data) {
        boolean result = true;
        ContentValues values = new ContentValues();
        values.put("data11", data.rawData);
        // findRecord reads data4 as unreadCount, so each save resets it to 0.
        values.put("data4", 0);
        values.put("data5", data.lastMessage);
        values.put("data7", data.notifyEnabled ? 1 : 0);
        values.put("data8", data.notifyAlert ? 1 : 0);

        if (StringUtil.isEmpty(data.latestTime)) {
            // This also fills the caller's record, so the timestamp used is visible after the
            // call.
            data.latestTime = DateUtil.formatNow();
        }
        values.put("data9", data.latestTime);
        Cursor cursor = getAppDatabase().query("dtable1_3",
                new String[] { "data1" }, "data1=? and data2=?",
                new String[] {
                        String.valueOf(data.userId),
                        data.account });
        // The existence check and the write both use the user id and account pair, and the cursor
        // is closed before either branch writes.
        if (cursor != null && cursor.getCount() > 0) {
            TrackerHolder.closeQuietly(cursor);
            int count = getAppDatabase().update("dtable1_3", values,
                    "data1=? and data2=?",
                    new String[] {
                            String.valueOf(data.userId),
                            data.account });
            result = count > 0;
        } else {
            TrackerHolder.closeQuietly(cursor);
            // Key columns are added only for an insert; updates leave them unchanged.
            values.put("data2", data.account);
            values.put("data1", data.userId);
            long id = getAppDatabase().insert("dtable1_3", values);
            result = id > 0;
        }

        return result;
    }

    /** 根据帐号找出 */
    public MessageRecord findRecord(String account, boolean needLuckyids) {
        MessageRecord data = null;
        // An empty account drops the filter, so the newest record of any user is returned.
        Cursor cursor = getAppDatabase().query(
                "dtable1_3",
                null,
                StringUtil.isEmpty(account) ? null
                        : "data2=?",
                StringUtil.isEmpty(account) ? null
                        : new String[] { account },
                "data9 DESC");
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                data = new MessageRecord();
                data.account = cursor.getString(cursor
                        .getColumnIndex("data2"));
                data.userId = cursor.getLong(cursor
                        .getColumnIndex("data1"));
                data.rawData = cursor.getString(cursor
                        .getColumnIndex("data11"));
                data.unreadCount = cursor.getInt(cursor.getColumnIndex("data4"));
                data.lastMessage = cursor.getString(cursor.getColumnIndex("data5"));
                data.notifyEnabled = cursor.getInt(cursor
                        .getColumnIndex("data7")) == 1;
                data.notifyAlert = cursor.getInt(cursor
                        .getColumnIndex("data8")) == 1;

                data.latestTime = cursor.getString(cursor
                        .getColumnIndex("data9"));

                String bt = cursor.getString(cursor
                        .getColumnIndex("data10"));
                // An absent, empty or "2" value in data10 means read; setPriority(1), for
                // instance, stores "1" and yields unread.
                data.read = bt == null || "".equals(bt)
                        || "2".equals(bt);

                // luckyIds comes from data3 only when asked for; save never writes that column.
                if (needLuckyids) {
                    data.luckyIds = cursor.getString(cursor
                            .getColumnIndex("data3"));
                }
            }
            TrackerHolder.closeQuietly(cursor);
        }

        return data;
    }
}
