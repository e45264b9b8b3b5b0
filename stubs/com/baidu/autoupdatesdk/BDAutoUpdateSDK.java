// Stand-in for Baidu autoupdate: no update is found unless a test sets one; a set update is downloaded from its URL.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BDAutoUpdateSDK {
	/** The update the check finds; null means none. */
	public static AppUpdateInfo availableUpdate = null;

	public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
		callback.onCheckUpdateCallback(availableUpdate, null);
	}

	/** Downloads the package into the app's cache on a thread of its own; callbacks come on the main thread. */
	public static void cpUpdateDownload(final Context context, final AppUpdateInfo info, final CPUpdateDownloadCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		new Thread("autoupdate") {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
					final long total = conn.getContentLength();
					final File file = new File(context.getCacheDir(), "update.apk");
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long received = 0;
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
						received += n;
						final long done = received;
						main.post(new Runnable() {
							public void run() {
								callback.onPercent(total > 0 ? (int) (done * 100 / total) : 0, done, total);
							}
						});
					}
					out.close();
					in.close();
					main.post(new Runnable() {
						public void run() {
							callback.onDownloadComplete(file.getPath());
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							callback.onFail(e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
