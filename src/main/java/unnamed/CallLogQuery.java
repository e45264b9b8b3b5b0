package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogQuery {		
	
	public static Uri getCallLogUri() {
		return CallLog.Calls.CONTENT_URI;
	}

	private static void closeCursor(Cursor cursor) {
		if(cursor != null){
			cursor.close();
		}
	}

	//默认的字段
	private static String[] getCallLogColumns() {
		return new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};
	}
	
	//倒序
	public Cursor queryLimit(int limitCount) {
		return queryWithLimit(-1,getCallLogColumns(), null, null, null, limitCount);
	}

	public Cursor queryById(long id) {
		return query2(id,getCallLogColumns(), null, null, null);
	}

	public Cursor query2(long id,String[] inColumns,String where,String[] selectionArgs,String sortOrder) {
		return queryWithLimit(id,inColumns,where,selectionArgs,sortOrder, -1);
	}

	/**
	 * A positive id narrows the URI to that one row; otherwise the whole table is queried. A null
	 * sortOrder becomes "date DESC". A positive limitCount is appended to the sort clause, e.g. 20
	 * gives "date DESC limit 20". Any exception yields null. The caller must close the returned
	 * cursor.
	 */
	public Cursor queryWithLimit(long id,String[] inColumns,String where,String[] selectionArgs,String sortOrder, int limitCount) {
		Cursor cursor = null;
		try {
			String[] columns = inColumns;
			Uri uri = getCallLogUri();
			if(uri !=null && id > 0){
				uri = ContentUris.withAppendedId(uri, id);
			}
			if(sortOrder == null){
				sortOrder = "date DESC";
			}
			if (limitCount > 0){
				sortOrder = sortOrder + " limit " + limitCount;
			}	
			cursor = AppBootstrap.app.getContentResolver().query(uri, columns, where, selectionArgs, sortOrder);
		} catch (Exception e) {

		}
		return cursor;
	}

	public Cursor queryByFilter(String[] inColumns,String where,String[] selectionArgs,String sortOrder) {
		return query2(-1,inColumns,where,selectionArgs,sortOrder);
	}

	public Boolean deleteByIds(long[] ids) {
		// A non-positive id leaves the selection null, so that delete removes every call-log row.
		// The loop returns false at the first id that deletes nothing, and earlier deletions stay.
		for(long id:ids){
			String where = null;
			String[] selectArgs = null;
			if(id > 0){
				where = "_id=?";
				selectArgs =new String[]{String.valueOf(id)};
			}
			if( AppBootstrap.app.getContentResolver().delete(getCallLogUri(), where, selectArgs) <= 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null, not an empty list, for a null or empty cursor. Rows rejected by
	 * cursorToCallRecord are skipped. The cursor is not closed here.
	 */
	public List<CallRecord> cursorToList(Cursor cursor) {
		List<CallRecord> list=null;
		if(cursor != null){
			String[] columns = cursor.getColumnNames();
			if(columns != null && columns.length > 0 && cursor.moveToFirst()){
				list = new ArrayList<CallRecord>();
				do{
					CallRecord callRecord=cursorToCallRecord(columns, cursor);
					if(callRecord != null){
						list.add(callRecord);
					}
				}while(cursor.moveToNext());
			}
		}
		return list;
	}

	public List<CallRecord> queryByIds(String ids) {
		Cursor cursor = null;		
		try {
			Uri notifiUri = getCallLogUri();		
			// ids goes into the IN clause as given, so it must already be a comma-separated list
			// of numeric ids.
			cursor = AppBootstrap.app.getContentResolver().query(notifiUri, null,"_id in(" + ids + ") ", null, "date DESC");
		} catch (Exception e) {
		}
		// Returns null when the query fails or finds no rows. The cursor is closed in every case.
		try {
			return cursorToList(cursor);				
		}catch(Exception e){
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	public CallRecord cursorToCallRecord(String[] columns,Cursor curor) {
		CallRecord callRecord=null;
		if(columns != null && curor!=null){
			callRecord = new CallRecord();
			for (String columnName : columns) {	
				// intern() lets == match the CallLog column constants by content. _ID has its own
				// if, outside the else-if chain.
				if(columnName.intern() == CallLog.Calls._ID){																
					callRecord.id = curor.getLong(curor.getColumnIndex(columnName));					
				}
				if(columnName.intern() == CallLog.Calls.DURATION){   						
					callRecord.duration = curor.getLong(curor.getColumnIndex(columnName));						
				} else if(columnName.intern() == CallLog.Calls.CACHED_NAME){  						
					callRecord.name = curor.getString(curor.getColumnIndex(columnName));
				} else if(columnName.intern() == CallLog.Calls.NUMBER){
					// A null number also rejects the row. The whole record becomes null, so
					// cursorToList drops it.
					callRecord.number = curor.getString(curor.getColumnIndex(columnName));
					//-1和-2是特殊号码，过滤掉
					if(callRecord.number == null || "-1".equals(callRecord.number) || "-2".equals(callRecord.number))
						return null;						
				} else if(columnName.intern() == CallLog.Calls.CACHED_NUMBER_LABEL){
					callRecord.numberLabel = curor.getString(curor.getColumnIndex(columnName));
				} else if(columnName.intern() == CallLog.Calls.DATE){
					callRecord.date = new Date(curor.getLong(curor.getColumnIndex(columnName)));
				} else if(columnName.intern() == CallLog.Calls.TYPE){
					callRecord.type = curor.getInt(curor.getColumnIndex(columnName));
				}
			}  
		}		
		return callRecord;
	}

	/**
	 * Selects all columns of rows whose _id is above lastMessageId, newest first. The caller must
	 * close the cursor.
	 */
	public Cursor queryAfterId(long lastMessageId) {
		Cursor c = null;
		try {
			c = queryByFilter(null, "_id>?",new String[]{String.valueOf(lastMessageId)}, "date DESC");
		} catch (Exception e) {
		}
		return c;
	}


	public CallRecord findById(long logId) {
		Cursor neCursor = null;
		try {
			neCursor = queryById(logId);
			if (neCursor == null){
				return null;
			}
			List<CallRecord> itemlist = cursorToList(neCursor);
			// A non-positive logId queries the whole table, so this method then always returns
			// null.
			if (logId > 0 && itemlist != null && itemlist.size() > 0) {
				return itemlist.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();			
		}finally{
			closeCursor(neCursor);
		}
		return null;
	}

}
