/*
 * Gives shared access to the SQLite file pn.data, which is copied from the app's assets into the
 * app file directory when it is missing. getInstance creates the single instance under a lock and
 * opens it. openDatabase makes sure the file exists through ensureDatabaseFile; if opening fails,
 * it deletes the file, copies it again and retries once. opened and fileExists record the outcome,
 * and close resets the handle so a later ensureOpen opens again.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PnDatabaseHelper extends BaseDatabase
{
    /**
     * Created only inside the synchronized block in getInstance, guarded by lock.
     */
    private static PnDatabaseHelper instance = null;
    static Object lock = new Object();

    private SQLiteDatabase database = null;

    private String dbName = "";

    public PnDatabaseHelper(String fn)
    {
        this.dbName = fn;
    }

    public static PnDatabaseHelper getInstance()
    {
        synchronized (lock)
        {
            if(instance == null)
            {
                instance = new PnDatabaseHelper(
                        "pn.data"
                );

                // Opening is attempted here once; if it fails, the instance is still returned with
                // a null database until a later ensureOpen succeeds.
                instance.ensureOpen();
            }
        }

        return instance;
    }

    public Boolean isReady = false;

    boolean fileExists = false;
    boolean opened = false;

    private void openDatabase()
    {
        // Clearing fileExists makes ensureDatabaseFile check the disk again.
        fileExists = false;
        try
        {
            if(this.ensureDatabaseFile())
            {
                database = SQLiteDatabase.openDatabase(
                        StorageManager.getPath2(StorageLocation.AppPathFile, dbName, false),
                        null,
                        SQLiteDatabase.OPEN_READWRITE
                );

                opened = true;
            }
        }
        catch (SQLiteException e)
        {
            logMessage(e.getMessage());
            Logger2.logException(e);

            database = null;
            fileExists = false;
            opened = false;

            // the copied file is unusable: remove it and copy it again from the assets
            StorageManager.deleteFile(
                    StorageManager.getPath2(StorageLocation.AppPathFile, dbName, false)
            );

            // fileExists was cleared and the file deleted, so this call extracts a fresh copy
            // before the single retry; a second failure leaves database null and opened false.
            if(this.ensureDatabaseFile())
            {
                try
                {
                    database = SQLiteDatabase.openDatabase(
                            StorageManager.getPath2(StorageLocation.AppPathFile, dbName, false),
                            null,
                            SQLiteDatabase.OPEN_READWRITE
                    );

                    opened = true;
                }
                catch (SQLiteException e2)
                {
                    database = null;
                    fileExists = false;
                    opened = false;
                    Logger2.logException(e2);
                    logMessage(e2.getMessage());
                }
            }
        }
    }

    @Override
    public SQLiteDatabase getDatabase(boolean b)
    {
        // Returns the same handle whatever the flag: null until an open succeeds, and again after
        // close.
        return database;
    }

    @Override
    protected Boolean isOpen()
    {
        return opened;
    }

    /**
     * Errors while closing are ignored; the handle and opened are reset either way.
     */
    @Override
    public void close() {
        try
        {
            if(database != null)
            {
                database.close();
            }
        }
        catch (Exception e) { }

        database = null;
        opened = false;
    }

    /**
     * Returns true at once when fileExists is already set. Otherwise, if no regular file exists at
     * the app path, it extracts the asset of the same name into the app file directory. If
     * extraction fails or throws, it deletes whatever was written and returns false; an existing
     * file is accepted as it is.
     */
    boolean ensureDatabaseFile()
    {
        if(fileExists == false)
        {
            File db = StorageManager.getFileIfExists(
                    StorageManager.getPath2(StorageLocation.AppPathFile, dbName, false)
            );

            if (db == null
                    || db.isFile() == false
                    || db.exists() == false)
            {
                InputStream is = null;
                try
                {
                    is = AppBootstrap.app.getAssets().open(
                            StorageManager.getPath2(StorageLocation.AppAssetFile, dbName, false)
                    );

                    // A successful extraction sets fileExists, so later calls skip the disk check.
                    if(AppUtils.extractTo(is, StorageManager.getDir(StorageLocation.AppPathFile, FileCategory.None)))
                    {
                        is.close();
                        fileExists = true;
                        return true;
                    }
                    else
                    {
                        fileExists = false;

                        try
                        {
                            StorageManager.deleteFile(
                                    StorageManager.getPath2(StorageLocation.AppPathFile, dbName, false)
                            );
                        }
                        catch (Exception e)
                        {
                            logMessage(e.getMessage());
                            Logger2.logException(e);
                        }

                        return false;
                    }
                }
                catch (Exception e)
                {
                    fileExists = false;

                    try
                    {
                        StorageManager.deleteFile(
                                StorageManager.getPath2(StorageLocation.AppPathFile, dbName, false)
                        );
                    }
                    catch (Exception e2)
                    {
                        logMessage(e2.getMessage());
                        Logger2.logException(e2);
                    }
                }
                finally
                {
                    if (is != null)
                    {
                        try {
                            is.close();
                        }
                        catch (IOException e) {
                            logMessage(e.getMessage());
                        }
                    }
                }

                return false;
            }

            fileExists = true;
        }

        return true;
    }

    /**
     * Returns true when already open; otherwise it opens only if no handle is held and reports
     * whether that worked.
     */
    public boolean ensureOpen()
    {
        if(opened == false)
        {
            if(database == null)
            {
                this.openDatabase();
            }

            if(opened == false)
            {
                return false;
            }
        }

        return true;
    }
}
