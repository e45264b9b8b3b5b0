/*
 * Fetches a URL over HTTP, either as a decoded Bitmap on the caller's thread or as a file written
 * to local storage. startDownload runs downloadFile on a new DownloadThread, which reports through
 * the optional Handler. It sends integer progress percentages with what 506, the saved path with
 * 507 on success, or null with 508 on failure. url must be set by the constructor or by setUrl
 * before either call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    /**
     * When null or empty, downloadFile asks StorageManager for a new temp path and stores it here,
     * so later calls on this instance use the same path.
     */
    private String savePath = null;
    Thread downloadThread = null;
    private Handler handler = null;
    private String url;

    public Downloader() {

    }

    public Downloader(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    /**
     * Boxes the int into obj rather than arg1, so receivers read the value by casting obj to
     * Integer. Nothing is sent when there is no handler.
     */
    private void sendMessage(int what, int arg1) {
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            message.obj = (Integer) arg1;
            handler.sendMessage(message);
        }
    }

    private void sendMessage(int what, Object arg) {
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            message.obj = arg;
            handler.sendMessage(message);
        }
    }

    public void startDownload() {
        downloadThread = new DownloadThread(this);
        downloadThread.start();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap decodeBitmap() {
        InputStream is = null;
        HttpURLConnection conn = null;
        Bitmap bitmap = null;
        try {

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.connect();

            int httpRet = conn.getResponseCode();
            // Only 2xx codes are decoded; any other status leaves bitmap null and returns null
            // without an exception.
            if (httpRet >= HttpURLConnection.HTTP_OK && httpRet < HttpURLConnection.HTTP_MULT_CHOICE) {

                is = conn.getInputStream();

                bitmap = BitmapFactory.decodeStream(is);
                // BitmapFactory returns null for a stream it cannot decode.
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
            }

        } catch (Exception e) {
            // Network and decode failures are logged and turned into a null result; the finally
            // block still closes the stream and the connection.
            Logger2.logException(e);
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public boolean downloadFile() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            inputStream = conn.getInputStream();
            // This is -1 when the server sends no length, which keeps percent at 0 so that no
            // progress messages are sent.
            int contentLength = conn.getContentLength();
            if (StringUtil.isEmpty(savePath)) {
    			savePath=StorageManager.newTempMediaPath();
            }
            File file = new File(savePath);
            int nPercent = 0;
            int percent = 0;
            // 如果创建文件成功,将流文件写入
            if (StorageManager.createFile(file, true)) {
                // Opened in append mode, so bytes go after any content already in the file at
                // savePath.
                fos = new FileOutputStream(savePath, true);
                byte[] buffer = new byte[1024];
                int index = 0;
                int length = -1;
                while ((length = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    index += length;
                    // Widened to long so that index*100 cannot overflow int for files over about
                    // 21 MB. For example, contentLength 2048 and a first 1024-byte read give 50.
                    percent = contentLength > 0 ? (int) ((long) index * 100 / contentLength) : 0;
                    // Only a strictly higher percentage is sent, so the handler gets each value at
                    // most once and in increasing order.
                    if (percent > nPercent) {
                        nPercent = percent;
                        sendMessage(506, nPercent);
                    }
                }
                inputStream.close();
                fos.close();
                sendMessage(507, savePath);

    	        // Returns before the failure message below is sent; the finally block still runs
    	        // and closes both streams again.
    	        return true;
            }

        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached when createFile fails or when any exception is swallowed above. The null
        // argument resolves to the Object overload.
        sendMessage(508, null);
        return false;
    }

}
