package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class TrackerHolder
{
    static DatabaseHolder tracker = null;
    static DatabaseHolder globalTracker = null;
    static Object globalLock = new Object();
    static Object trackerLock = new Object();

    public TrackerHolder()
    {
    }

    public static int deleteContent(Context context, Uri uri, String s, String as[])
    {
        // Returns 0 rows deleted when the uri or context is null.
        return uri == null || context == null ? 0 : context.getContentResolver().delete(uri, s, as);
    }

    public static long parseIdFromUri(Uri uri)
    {
        // Returns -1 for a null uri.
        return uri == null ? -1L : ContentUris.parseId(uri);
    }

    public static DatabaseHolder getTracker()
    {
        synchronized(trackerLock)
        {
            if(tracker != null)
            {
                // The per-account holder is closed and rebuilt whenever the current account no
                // longer matches its name; a holder with a null name is kept.
                if(tracker.name != null && (CallConfig.serverAccount == null || !tracker.name.equals(CallConfig.serverAccount)))
                {
                    tracker.closeDatabases();
                    tracker = null;
                }
            }
            if(tracker == null)
            {
                // With no account set, falls back to MessageDao.latestKey() and stores that value
                // back into CallConfig.
                if(StringUtil.isEmpty(CallConfig.serverAccount))
                    CallConfig.serverAccount = MessageDao.latestKey();
                tracker = new DatabaseHolder(AppBootstrap.app, CallConfig.serverAccount);
                tracker.open();
            }
        }
        return tracker;
    }

    public static void closeQuietly(Cursor cursor)
    {
        if(cursor != null)
        {
            try
            {
                cursor.close();
            }
            catch(Exception exception)
            {
            }
        }
    }

    public static void resetTrackers()
    {
        // The two locks are taken one after the other, never nested.
        synchronized(trackerLock)
        {
            if(tracker != null)
                tracker.closeDatabases();
            tracker = null;
        }
        synchronized(globalLock)
        {
            if(globalTracker != null)
                globalTracker.closeDatabases();
            globalTracker = null;
        }
    }

    public static DatabaseHolder getGlobalTracker()
    {
        synchronized(globalLock)
        {
            if(globalTracker == null)
            {
                globalTracker = new DatabaseHolder(AppBootstrap.app, true, null);
                globalTracker.open();
            }
        }
        return globalTracker;
    }

}
