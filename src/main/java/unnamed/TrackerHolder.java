/*
 * Keeps two lazily opened DatabaseHolder instances shared across the process: one for the current
 * server account, guarded by accountDbLock, and one application-wide, guarded by globalLock. It
 * also offers small null-tolerant helpers for content URIs and cursors. closeDatabases drops both
 * holders, so the next getter call opens them again.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class TrackerHolder
{
    static DatabaseHolder accountDb = null;
    static DatabaseHolder appDb = null;
    static Object globalLock = new Object();
    static Object accountDbLock = new Object();

    public TrackerHolder()
    {
    }

    /**
     * Returns 0 rows deleted when the URI or the context is null.
     */
    public static int deleteContent(Context context, Uri uri, String s, String as[])
    {
        return uri == null || context == null ? 0 : context.getContentResolver().delete(uri, s, as);
    }

    /**
     * Returns -1 for a null URI; otherwise ContentUris.parseId reads the last path segment as the
     * id.
     */
    public static long parseIdFromUri(Uri uri)
    {
        return uri == null ? -1L : ContentUris.parseId(uri);
    }

    /**
     * Reuses the cached account database only while its name still equals
     * CallConfig.serverAccount; otherwise it is closed and reopened for the current account. A
     * holder whose name is null is kept regardless of the account.
     */
    public static DatabaseHolder getAccountDatabase()
    {
        synchronized(accountDbLock)
        {
            if(accountDb != null)
            {
                if(accountDb.name != null && (CallConfig.serverAccount == null || !accountDb.name.equals(CallConfig.serverAccount)))
                {
                    accountDb.closeDatabases();
                    accountDb = null;
                }
            }
            if(accountDb == null)
            {
                // With no account configured, falls back to MessageDao.latestKey() and stores that
                // value in CallConfig.serverAccount.
                if(StringUtil.isEmpty(CallConfig.serverAccount))
                    CallConfig.serverAccount = MessageDao.latestKey();
                accountDb = new DatabaseHolder(AppBootstrap.app, CallConfig.serverAccount);
                accountDb.open();
            }
        }
        return accountDb;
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

    /**
     * Takes the two locks one after the other and never holds both at once.
     */
    public static void closeDatabases()
    {
        synchronized(accountDbLock)
        {
            if(accountDb != null)
                accountDb.closeDatabases();
            accountDb = null;
        }
        synchronized(globalLock)
        {
            if(appDb != null)
                appDb.closeDatabases();
            appDb = null;
        }
    }

    public static DatabaseHolder getAppDatabase()
    {
        synchronized(globalLock)
        {
            if(appDb == null)
            {
                appDb = new DatabaseHolder(AppBootstrap.app, true, null);
                appDb.open();
            }
        }
        return appDb;
    }

}
