// Stand-in for Baidu autoupdate's download callback.
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
	void onDownloadComplete(String installPath);

	void onFail(Throwable error, String content);

	void onPercent(int percent, long receivedLength, long totalLength);

	void onStart();

	void onStop();
}
