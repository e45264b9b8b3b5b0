package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Downloads the ad-wall apps into USER/App under DownloadStore.cacheKey, one thread each, and
 * broadcasts the progress (5007) to the detail and manager pages.
 */
public class DownloadManager {
    private static DownloadManager instance = null;
    final HashMap<String, Thread> tasks = new HashMap<String, Thread>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Starts the download of a stored app unless it already runs. A paused download goes on
     * from the bytes it has when the server sends the rest.
     */
    public void startTask(final String appId) {
        synchronized (tasks) {
            if (tasks.containsKey(appId)) {
                return;
            }
            Thread task = new Thread() {
                @Override
                public void run() {
                    download(appId, this);
                }
            };
            tasks.put(appId, task);
            task.start();
        }
    }

    /**
     * Stops a running download; its bytes stay for the next start. The mode is 1 for a pause.
     */
    public void cancelTask(int mode, String appId) {
        synchronized (tasks) {
            tasks.remove(appId);
        }
    }

    boolean isRunning(String appId, Thread task) {
        synchronized (tasks) {
            return tasks.get(appId) == task;
        }
    }

    void download(String appId, Thread task) {
        int percent = 0;
        boolean ok = false;
        AdwallAppItem item = ContactDao.findRecord(appId);
        try {
            String path = StorageManager.getFilePath(StorageLocation.USER, FileCategory.App, DownloadStore.cacheKey(item));
            File part = new File(path + ".part");
            part.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(item.downloadUrl).openConnection();
            conn.setRequestProperty("Range", "bytes=" + part.length() + "-");
            boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? part.length() : 0;
            long total = done + conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(part, append);
                byte[] buffer = new byte[8192];
                int length;
                while (isRunning(appId, task) && (length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    done += length;
                    if (total > 0 && (int) (done * 100 / total) > percent) {
                        percent = (int) (done * 100 / total);
                        if (percent < 100) {
                            ContactDao.updateLevel(appId, percent);
                            sendProgress(appId, percent, false, true);
                        }
                    }
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
                conn.disconnect();
            }
            ok = true;
            if (isRunning(appId, task)) {
                ok = part.renameTo(new File(path));
                if (ok) {
                    ContactDao.updateFlags(appId, 3, 100);
                    sendProgress(appId, 100, false, true);
                }
            } else {
                sendProgress(appId, percent, true, true);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        synchronized (tasks) {
            if (tasks.get(appId) == task) {
                tasks.remove(appId);
            }
        }
        if (!ok) {
            ContactDao.updateStatus(appId, 6);
            sendProgress(appId, percent, false, false);
        }
    }

    static void sendProgress(String appId, int percent, boolean stop, boolean state) {
        String[] actions = { BRExt.appInfoName, BRExt.adWallAppManagerName };
        for (String action : actions) {
            Intent intent = new Intent(action);
            intent.putExtra("nofince", 5007);
            intent.putExtra("id", appId);
            intent.putExtra("percent", percent);
            intent.putExtra("stop", stop);
            intent.putExtra("state", state);
            BRExt.sendAttested(AppBootstrap.app, intent);
        }
    }

    /**
     * Ids 2 to 5 name the default call servers. Each is the call host of the app's server
     * settings.
     */
    public static String decodeById(int id) {
        return ServerConfig.getCallHost();
    }
}
