/*
 * Loads, writes and merges call entries from two sources: rows of the dtable1_1 table in the
 * account database, and the system call log read through CallLogQuery. Rows from either source are
 * mapped into CallRecord2 objects. loadAll and loadNewer raise lastCallId and lastSmsId to the
 * highest id read from each source, sort the result newest first, and fill names and locations
 * from SyncManager's contact records. loadAll also folds entries with the same number on the same
 * day into one, keeping the absorbed ids, and can post partial lists to a Handler before it
 * finishes.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog.Calls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CallRecordStore extends TrackerHolder
{
    /**
     * Highest dtable1_1 _id read by loadAll or loadNewer; both compare before assigning, so they
     * only raise it.
     */
    public long lastCallId = 0l;
    /**
     * Highest system call-log id read by loadAll or loadNewer, raised the same way.
     */
    public long lastSmsId = 0l;
    /**
     * Set true by loadAll when the table yields no records. It is cleared at the start of loadAll,
     * by loadNewer when table rows are found, and by the table branches of loadByIds and loadById.
     */
    public boolean hasNoRecords = false;

    /**
     * Maps a number to its ContactList for findLocation. It is created lazily and dropped at the
     * start of each resolveLocations call, so it lives for one pass only.
     */
    private HashMap numberLocationCache = null;

    public CallRecordStore ()
    {
        super ();
    }

    /**
     * Writes the mapped fields as a new dtable1_1 row and stores the returned row id in
     * record.recordId. Null extra and groupKey are saved as empty strings. data9 gets the current
     * time from DateUtil.formatNow, not record.date, and readRecord reads the date back from
     * data9.
     */
    public static long insertRecord(CallRecord2 record)
    {
        ContentValues v = new ContentValues();
        v.put("data17", record.sortKey);
        v.put("data18", record.rank);
        v.put("data20", record.extra == null ? "" : record.extra);
        v.put("data2", record.name);
        v.put("data1", record.number);
        v.put("data21", record.groupKey == null ? "" : record.groupKey);
        v.put("data3", record.location);
        v.put("data4", record.contactId);
        v.put("data5", record.contactName);
        v.put("data6", record.callType);
        v.put("data7", record.status);
        v.put("data8", record.isPrivate);
        v.put("data19", record.isHidden);
        v.put("data9", DateUtil.formatNow());
        v.put("data10", record.lastUpdate);
        v.put("data11", record.updateTime);

        long id = getAccountDatabase().insert("dtable1_1", v);
        record.recordId = id;

        return id;
    }

    /**
     * Finds the contact record for a number and caches hits by number. It first asks SyncManager
     * using the location value, then scans every recordMap entry with matchesPart and takes the
     * first match. An empty number gives null, and misses are not cached, so an unmatched number
     * is scanned again each time.
     */
    private ContactList findLocation(String location, String number)
    {
        if(StringUtil.isEmpty(number))
        {
            return null;
        }

        // A freshly created cache is empty, so only an existing one is checked for the number.
        if(numberLocationCache == null)
        {
            numberLocationCache = new HashMap(10);
        }
        else
        {
            if(numberLocationCache.containsKey(number))
            {
                return (ContactList) numberLocationCache.get(number);
            }
        }

        ContactList cc = SyncManager.getInstance().getRecordByNumber(location);
        if(cc != null)
        {
            numberLocationCache.put(number, cc);
            return cc;
        }

        // An area code length is computed only for non-mobile numbers with a single leading 0.
        // Mobile numbers and numbers starting with 00 pass 0 to matchesPart.
        int countryNumLen = 0;
        if(!PhoneNumbers.isMobile(number) && number.startsWith("0"))
        {
            if(!number.startsWith("00"))
            {
                countryNumLen = NumberParser.getAreaCodeLength(number);
            }
        }

        Iterator iterator = SyncManager.getInstance().recordMap.entries().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            if(SyncManager.matchesPart(number, (ContactList) entry.getValue(), countryNumLen))
            {
                numberLocationCache.put(number, entry.getValue());
                return (ContactList) entry.getValue();
            }
        }

        return null;
    }

    /**
     * ids is a comma-separated list spliced into the IN clause. data3 is left alone when location
     * is empty, while data2 is always written, so a null contactName clears it. Returns true when
     * at least one row changed.
     */
    public static Boolean updateFields(
            String ids,
            String location,
            String contactName
    )
    {
        ContentValues v = new ContentValues();
        if(!StringUtil.isEmpty(location))
        {
            v.put("data3", location);
        }
        v.put("data2", contactName);

        int recordCount = getAccountDatabase().update(
                "dtable1_1",
                v,
                "_id in ("+ids+")",
                null
        );

        return recordCount > 0;
    }

    /**
     * Sets data10 of one row to the current time in milliseconds; returns true when a row was
     * updated.
     */
    public static boolean touchRecord(Long recordId)
    {
        ContentValues v = new ContentValues();
        long now = (new Date()).getTime();
        v.put("data10", now);

        int count = getAccountDatabase().update(
                "dtable1_1",
                v,
                "_id=?",
                new String[]{ String.valueOf(recordId) }
        );

        return count > 0;
    }

    public static boolean updateTag(Long recordId, String tag)
    {
        // An empty tag is rejected before the database is touched.
        if(StringUtil.isEmpty(tag))
        {
            return false;
        }

        ContentValues v = new ContentValues();
        v.put("data13", tag);

        int count = getAccountDatabase().update(
                "dtable1_1",
                v,
                "_id=?",
                new String[]{ String.valueOf(recordId) }
        );

        return count > 0;
    }

    public static boolean updateFlags(
            Long recordId,
            boolean isUpdated,
            int flag1,
            int flag2
    )
    {
        ContentValues v = new ContentValues();
        // data11 gets the current time when isUpdated is set and 0 otherwise.
        long now = isUpdated ? (new Date()).getTime() : 0;
        v.put("data11", now);
        v.put("data15", flag1);
        v.put("data16", flag2);


        int count = getAccountDatabase().update(
                "dtable1_1",
                v,
                "_id=?",
                new String[]{ String.valueOf(recordId) }
        );

        return count > 0;
    }

    /**
     * Maps the current dtable1_1 cursor row onto r and marks it local. Text fields that don't
     * parse as numbers fall back to 0. With attached false it also reads the number and contact
     * fields and starts linkedIds with the row's own id. It returns false only when that number is
     * null, and callers then drop the row.
     */
    private boolean readRecord(CallRecord2 r, Cursor cr, boolean attached)
    {
        r.recordId = cr.getLong(cr.getColumnIndex("_id"));
        r.date =  DateUtil.parseDateTime(cr.getString(cr.getColumnIndex("data9")));
        r.rank = StringUtil.parseInt(
                cr.getString(cr.getColumnIndex("data18")),
                0
        );
        r.extra = cr.getString(cr.getColumnIndex("data20"));
        r.sortKey = StringUtil.parseLong(
                cr.getString(cr.getColumnIndex("data17")),
                0l);
        r.isHidden = StringUtil.parseBoolean(
                cr.getString(cr.getColumnIndex("data19")));

        r.isLocal = true;
        r.callType = cr.getInt(cr.getColumnIndex("data6"));
        r.status = cr.getInt(cr.getColumnIndex("data7"));

        // For type 2, both times are zeroed instead of being read from data11 and data10.
        if(r.callType == 2)
        {
            r.updateTime = 0l;
            r.lastUpdate = 0l;
        }
        else
        {
            r.updateTime = StringUtil.parseLong(
                    cr.getString(cr.getColumnIndex("data11")),
                    0l
            );

            r.lastUpdate = StringUtil.parseLong(
                    cr.getString(cr.getColumnIndex("data10")),
                    0l
            );
        }

        if(attached == false)
        {
            r.linkedIds = new ArrayList(2);
            r.linkedIds.add(r.recordId);

            r.groupKey = cr.getString(cr.getColumnIndex("data21"));
            r.number = cr.getString(cr.getColumnIndex("data1"));
            if(r.number == null)
            {
                return false;
            }

            // Special records are skipped by resolveLocations, so their stored name and location
            // stay as they are.
            if(CallConfig.isServerNumber(r.number))
            {
                r.isSpecial = true;
            }

            r.name = cr.getString(cr.getColumnIndex("data2"));

            r.location = cr.getString(cr.getColumnIndex("data3"));
            r.contactId = StringUtil.toLong(
                    cr.getString(cr.getColumnIndex("data4"))
            );

            r.contactName = cr.getString(cr.getColumnIndex("data5"));
            r.isPrivate = ResourceUtils.toBoolean(
                    cr.getString(cr.getColumnIndex("data8")));
        }

        // Status 1 is the only value that marks the record inactive.
        if(r.status == 1)
        {
            r.isActive = false;
        }
        else
        {
            r.isActive = true;
        }

        return true;
    }

    /**
     * Maps one call-log entry onto r and marks it non-local with status 3. Entries whose number is
     * empty, "-1", "-2", or starts with 106 are rejected. Any exception, such as a null date or a
     * null duration failing on unboxing, is printed and gives false.
     */
    private boolean fillFromCall(
            CallRecord2 r,
            Long callId,
            int type,
            Date date,
            Long duration,
            String number,
            String name,
            boolean attached)
    {
        try
        {
            if( StringUtil.isEmpty(number)
                    || "-1".equals(number)
                    || "-2".equals(number)
                    || number.startsWith("106")
              )
            {
                return false;
            }


            r.recordId = callId;

            r.date = date;
            r.lastUpdate = date.getTime();
            // duration is multiplied by 1000 and added to the start time: a call at 1,000,000 ms
            // with duration 30 gets updateTime 1,030,000.
            long updateSec = duration;
            updateSec *= 1000l;
            r.updateTime = r.lastUpdate + updateSec;

            r.isLocal = false;
            r.isActive = true;

            r.status = 3;


            // With Android's CallLog.Calls codes, OUTGOING_TYPE (2) becomes 0, MISSED_TYPE (3)
            // becomes 2, and any other type becomes 1. readRecord treats the mapped value 2 as
            // having no timing.
            if(type == 2)
            {
                r.callType = 0;
            }
            else if(type == 3)
            {
                r.callType = 2;
            }
            else
            {
                r.callType = 1;
            }

            // Only a standalone entry gets its number, id list and name; an attached entry keeps
            // just the date, timing, type and status.
            if(attached == false)
            {
                r.isPrivate = false;

                // The stored number has its dashes removed, but the server-number check below runs
                // on the original string passed through normalizeCountryPrefix.
                r.number = number.replace("-", "");

                r.mergedIds = new ArrayList(2);
                r.mergedIds.add(r.recordId);

                number = PhoneNumbers.normalizeCountryPrefix(
                        number
                );

                // Server numbers get fixed contact fields and the configured default name instead
                // of the cached name.
                if(CallConfig.isServerNumber(number))
                {
                    r.isSpecial = true;
                    r.contactId = StringUtil.toLong(CallConfig.serverNumber);
                    r.contactName = "5007";
                    r.name = CallConfig.defaultUserName;
                }
                else
                {
                    r.name = name;
                }
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes the fields of a CallRecord row to fillFromCall; any exception, including one raised
     * while reading the row, gives false.
     */
    private boolean fillFromRow(
            CallRecord2 r,
            CallRecord row,
            boolean attached)
    {
        try
        {
            return fillFromCall(
                    r,
                    row.id,
                    row.type,
                    row.date,
                    row.duration,
                    row.number,
                    row.name,
                    attached
            );
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Scans in list order for the first local id (slot 0) and the first call-log id (slot 1), and
     * stops once both are found. A slot with no match stays 0, and null or empty input gives null.
     * For [log 7, local 3, log 9] the result is {3, 7}.
     */
    public static long[] findFirstIds(ArrayList calls)
    {
        if(calls == null)
        {
            return null;
        }

        if(calls.size() > 0)
        {
            long[] ids = { 0l, 0l };

            for(Object o : calls)
            {
                CallRecord2 row = (CallRecord2) o;
                if(row.isLocal == true)
                {
                    if(ids[0] <= 0)
                    {
                        ids[0] = row.recordId;
                    }
                }
                else
                {
                    if(ids[1] <= 0)
                    {
                        ids[1] = row.recordId;
                    }
                }

                if(ids[0] > 0 && ids[1] > 0)
                {
                    break;
                }
            }

            return ids;
        }

        return null;
    }

    /**
     * Reads the Calls columns of the current row into fillFromCall, turning DATE from epoch
     * milliseconds into a Date. Exceptions are swallowed and give false.
     */
    private boolean readCallRecord(CallRecord2 r, Cursor cr, boolean attached)
    {
        try
        {
            return fillFromCall(
                    r,
                    cr.getLong(cr.getColumnIndex(Calls._ID)),
                    cr.getInt(cr.getColumnIndex(Calls.TYPE)),
                    new Date(cr.getLong(cr.getColumnIndex(Calls.DATE))),
                    cr.getLong(cr.getColumnIndex(Calls.DURATION)),
                    cr.getString(cr.getColumnIndex(Calls.NUMBER)),
                    cr.getString(cr.getColumnIndex(Calls.CACHED_NAME)),
                    attached
            );
        }
        catch (Exception e) { }

        return false;
    }

    /**
     * A null where clause deletes every row; returns true when any were removed.
     */
    public static Boolean deleteAll()
    {
        int recordCount = getAccountDatabase().delete(
                "dtable1_1",
                null,
                null
        );

        return recordCount > 0;
    }

    /**
     * Returns the entries newer than the given ids from both sources, newest first, without the
     * same-day folding that loadAll does. The lastSmsId parameter shadows the field: the query
     * uses the argument, while this.lastSmsId is the value that gets raised.
     */
    public ArrayList loadNewer(long lastRecordId, long lastSmsId)
    {
        ArrayList list = new ArrayList();

        /**
         * called records
         */
        Cursor cr = getAccountDatabase().query(
                "dtable1_1",
                null,
                "_id >?",
                new String[] { String.valueOf(lastRecordId) },
                null,
                null,
                "_id  desc"
        );

        long maxId = 0;
        if(cr != null)
        {
            if(cr.moveToFirst())
            {
                do
                {
                    CallRecord2 r = new CallRecord2();
                    if(readRecord(r, cr, false) == true)
                    {
                        if(r.recordId > maxId)
                        {
                            maxId = r.recordId;
                        }

                        list.add(r);
                    }
                }
                while (cr.moveToNext());

                if(maxId > this.lastCallId)
                {
                    this.lastCallId = maxId;
                }
            }
        }
        closeQuietly(cr);

        if(list.size() > 0)
        {
            hasNoRecords = false;
        }


        /**
         * system call logs
         */
        CallLogQuery query = new CallLogQuery();
        cr = query.queryAfterId(lastSmsId);

        maxId = 0;
        if(cr != null)
        {
            if(cr.moveToFirst())
            {
                do
                {
                    CallRecord2 r = new CallRecord2();
                    if(readCallRecord(r, cr, false) == true)
                    {
                        if(r.recordId > maxId)
                        {
                            maxId = r.recordId;
                        }

                        list.add(r);
                    }
                }
                while (cr.moveToNext());

                if(maxId > this.lastSmsId)
                {
                    this.lastSmsId = maxId;
                }
            }
        }
        closeQuietly(cr);

        // The two sources are appended one after the other, so this sort is what interleaves them
        // by date.
        this.sortByDate(list);
        this.resolveLocations(list);

        return list;
    }

    /**
     * Rebuilds the full list: every table row, then the call-log rows from queryLimit(350), with
     * each pass folding adjacent rows that share a number and day. With a handler, a copy of the
     * table results is posted first; when there are none, the first 35 log entries may be posted
     * early. The merged, sorted and resolved list is returned.
     */
    public ArrayList loadAll(Handler handler, int handlerMessageId)
    {
        ArrayList list = new ArrayList();

        hasNoRecords = false;

        /**
         * called records
         */
        Cursor cr = getAccountDatabase().queryOrdered(
                "dtable1_1",
                null,
                null,
                null,
                "_id desc"
        );

        // Rows are compared only with the last kept row in _id order, so a number interleaved with
        // another stays split until the cross-source pass below.
        CallRecord2 lastRecord = null;

        if(cr != null)
        {
            if(cr.moveToFirst())
            {
                do {
                    CallRecord2 r = new CallRecord2();
                    if(readRecord(r, cr, false) == true)
                    {
                        if(r.recordId > this.lastCallId)
                        {
                            this.lastCallId = r.recordId;
                        }

                        if(lastRecord == null)
                        {
                            lastRecord = r;
                        }
                        else
                        {
                            // readRecord rejects rows with a null number, so r.number is set here.
                            if(r.number.equals(lastRecord.number)
                                    && DateUtil.isSameDay(r.date, lastRecord.date)
                              )
                            {
                                // same number on the same day: merge into the previous entry
                                lastRecord.linkedIds.addAll(r.linkedIds);
                                // continue jumps to the do-while condition, so the cursor still
                                // advances and the absorbed row stays out of list.
                                continue;
                            }
                            else
                            {
                                lastRecord = r;
                            }
                        }

                        list.add(r);
                    }
                }
                while (cr.moveToNext());
            }
        }
        closeQuietly(cr);

        int count = 0;
        if(list != null && list.size() > 0)
        {
            count = list.size();
            if(handler != null)
            {
                // The message carries a shallow copy, so later additions and removals in list
                // don't change what the handler sees; the records themselves are shared.
                Message m = new Message();
                m.what = handlerMessageId;
                m.obj = new ArrayList(list);
                handler.sendMessage(m);
            }
        }
        else
        {
            // hasNoRecords reflects the table only; the call-log pass does not change it.
            hasNoRecords = true;
        }

        /**
         * system call logs
         */
        lastRecord = null;

        ArrayList sysRecords = new ArrayList();
        cr = null;
        try
        {
            CallLogQuery query = new CallLogQuery();
            cr = query.queryLimit(350);

            if(cr != null)
            {
                // fullCount is the cursor's total row count and is used only in the early-publish
                // check.
                int fullCount = cr.getCount();

                if(cr.moveToFirst())
                {
                    do {
                        CallRecord2 r = new CallRecord2();
                        if (readCallRecord(r, cr, false) == true)
                        {
                            if(r.recordId > this.lastSmsId)
                            {
                                this.lastSmsId = r.recordId;
                            }

                            if(lastRecord == null)
                            {
                                lastRecord = r;
                            }
                            else
                            {
                                if(r.number.equals(lastRecord.number)
                                        && DateUtil.isSameDay(r.date, lastRecord.date)
                                    )
                                {
                                    // Log entries fold their mergedIds into the kept entry, the
                                    // same way table rows fold linkedIds.
                                    lastRecord.mergedIds.addAll(r.mergedIds);
                                    continue;
                                }
                                else
                                {
                                    lastRecord = r;
                                }
                            }

                            sysRecords.add(r);

                            // publish a first page early when there are no local records and the log is large
                            if( count <= 0 &&
                                    sysRecords.size() == 35
                                    && fullCount > 200
                                    && handler != null
                                )
                            {
                                // sysRecords.size() equals 35 at most once, so this early message
                                // is sent at most once per call.
                                Message m = new Message();
                                m.what = handlerMessageId;
                                m.obj = new ArrayList(sysRecords);
                                handler.sendMessage(m);
                            }
                        }
                    }
                    while (cr.moveToNext());
                }
            }
        }
        catch (Exception ex)
        {

        }
        finally
        {
            // A failure while reading the log keeps the entries collected so far, and the cursor
            // is closed either way.
            closeQuietly(cr);
        }

        // Folds across both sources: after sorting newest first, each entry is compared with the
        // last kept one. On a number and day match, its mergedIds and linkedIds move into the kept
        // entry and it is removed.
        if( sysRecords.size() > 0)
        {
            list.addAll(sysRecords);
            sysRecords.clear();

            sortByDate(list);

            count = list.size();
            if(count > 1)
            {
                int i = 1;

                CallRecord2 lastR = (CallRecord2) list.get(i - 1);

                while (i < count)
                {
                    boolean removed = false;
                    CallRecord2 r = (CallRecord2) list.get(i);

                    if (lastR == null)
                    {
                        lastR = (CallRecord2) list.get(i - 1);
                    }

                    if (r.number.equals(lastR.number)
                            && DateUtil.isSameDay(r.date, lastR.date))
                    {
                        // Lists are created on demand because a table entry starts with only
                        // linkedIds and a log entry with only mergedIds.
                        if (r.mergedIds != null)
                        {
                            if (lastR.mergedIds == null)
                            {
                                lastR.mergedIds = new ArrayList(2);
                            }
                            lastR.mergedIds.addAll(r.mergedIds);
                        }

                        if (r.linkedIds != null)
                        {
                            if (lastR.linkedIds == null)
                            {
                                lastR.linkedIds = new ArrayList(2);
                            }
                            lastR.linkedIds.addAll(r.linkedIds);
                        }

                        list.remove(i);
                        count--;
                        removed = true;
                        // After a removal, i is decremented so the next i++ lands on the element
                        // that shifted into slot i; if the removed entry was the last, the loop
                        // simply ends. For [A today, A today, B]: i=1 merges and removes, count
                        // becomes 2, i goes to 0 and then 1, and B becomes lastR.
                        if(i < count)
                        {
                            i--;
                        }
                    }

                    // lastR moves only past kept entries, so a run of three same-day entries all
                    // collapse into the first.
                    if(removed == false)
                    {
                        lastR = r;
                    }

                    i++;
                }
            }
        }

        this.resolveLocations(list);

        return list;
    }


    /**
     * Loads the listed ids from the call log when isLog is set, otherwise from dtable1_1 newest id
     * first, passing attached through to the row mappers. Rejected rows are skipped; an exception
     * is printed and the records read so far are returned.
     */
    public ArrayList loadByIds(String ids, boolean isLog, boolean attached)
    {
        ArrayList list = new ArrayList();

        try
        {
            Cursor cr = null;

            if(isLog)
            {
                CallLogQuery query = new CallLogQuery();
                List rows = query.queryByIds(ids);
                if(rows != null)
                {
                    for(Object o : rows)
                    {
                        CallRecord callRecord = (CallRecord) o;
                        CallRecord2 r = new CallRecord2();
                        if (fillFromRow(r, callRecord, attached) == true)
                        {
                            list.add(r);
                        }
                    }

                    rows.clear();
                }
            }
            else
            {
                hasNoRecords = false;
                cr = getAccountDatabase().queryOrdered(
                        "dtable1_1",
                        null,
                        "_id in (" + ids + ")",
                        null,
                        "_id desc"
                );

                if (cr != null && cr.getCount() > 0)
                {
                    if (cr.moveToFirst())
                    {
                        do
                        {
                            CallRecord2 r = new CallRecord2();
                            if (readRecord(r, cr, attached) == true)
                            {
                                list.add(r);
                            }
                        }
                        while (cr.moveToNext());
                    }
                }

                closeQuietly(cr);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns one standalone record from the call log when isSys is set, otherwise from dtable1_1.
     * Returns null when the id isn't found, when the mapper rejects the row, or when an exception
     * is thrown.
     */
    public CallRecord2 loadById(long recordId, boolean isSys)
    {
        try
        {
            if(isSys)
            {
                CallLogQuery query = new CallLogQuery();
                CallRecord row = query.findById(recordId);
                if(row != null)
                {
                    CallRecord2 r = new CallRecord2();
                    if(fillFromRow(r, row, false) == true)
                    {
                        return r;
                    }
                }
            }
            else
            {
                hasNoRecords = false;
                Cursor cr = getAccountDatabase().queryWhere(
                        "dtable1_1",
                        null,
                        "_id=?",
                        new String[]{ String.valueOf(recordId) }
                );

                CallRecord2 r = null;
                if (cr != null && cr.getCount() > 0)
                {
                    if (cr.moveToFirst())
                    {
                        r = new CallRecord2();
                        if(readRecord(r, cr, false) == false)
                        {
                            r = null;
                        }
                    }
                }

                closeQuietly(cr);
                return r;
            }
        }
        catch (Exception e) { }

        return null;
    }

    /**
     * ids is spliced into the IN clause as a comma-separated list; returns true when at least one
     * row was removed.
     */
    public boolean deleteByIds(String ids)
    {
        int recordCount = getAccountDatabase().delete(
                "dtable1_1",
                "_id in (" + ids + ")",
                null
        );

        return recordCount > 0;
    }

    /**
     * Sorts newest first with CallRecordTimeComparator and returns false when the sort throws, for
     * example on a record with a null date.
     */
    boolean sortByDate(ArrayList records)
    {
        try
        {
            Collections.sort(records, new CallRecordTimeComparator(this));
            return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    /**
     * Drops the number cache so each pass starts empty. For every non-special record with a
     * matching contact record, it replaces name with the contact's name, or with the number when
     * that name is empty, and replaces location with getIndexText(). Returns true whether or not
     * an exception stopped the loop.
     */
    boolean resolveLocations(ArrayList records)
    {
        try
        {
            if(numberLocationCache != null && numberLocationCache.size() > 0)
            {
                numberLocationCache.clear();
            }
            numberLocationCache = null;

            for(Object obj : records)
            {
                CallRecord2 r = (CallRecord2) obj;

                if(r.isSpecial == false)
                {
                    ContactList cc = this.findLocation(
                            r.location, r.number
                    );
                    if (cc != null)
                    {
                        r.name = StringUtil.isEmpty(cc.name) ? r.number : cc.name;
                        r.location = cc.getIndexText();
                    }
                }
            }

            return true;
        }
        catch (Exception e) { }

        return true;
    }
}
