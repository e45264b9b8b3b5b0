/*
 * Checks for and downloads app updates through the autoupdate SDK. checkUpdate dispatches on the
 * compile-time CHECK_TYPE, which is fixed to TYPE_BAIDU, so only checkUpdateInternal runs. Check
 * results, download start, completion and stop go to the public callback field, which must be set
 * before checkUpdate. Download progress and failure go to the optional Handler as messages 506 and
 * 508.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;

public class UpdateChecker {

    /**
     * Must be non-null before checkUpdate runs, because the SDK callbacks call it directly.
     */
    public UpdateListener callback = null;

    private final static int TYPE_BAIDU = 1;
    private final static int TYPE_MARKET = 2;

    private static final int CHECK_TYPE = TYPE_BAIDU; // 任何时候都采用百度更新


    /**
     * Sends what with the int boxed in obj; a null handler drops the message.
     */
    private void postIntMessage(Handler handler, int what, int intValue) {

        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = new Integer(intValue);
            handler.sendMessage(msg);
        }
    }

    /**
     * Same as postIntMessage but with an arbitrary obj, which may be null.
     */
    private void postObjectMessage(Handler handler, int what, Object obj) {

        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * With TYPE_BAIDU, SDK level 8 or above returns true. Below 8 it falls through to the market
     * case, which returns true only for levels 4 to 7, so level 7 gives true and level 3 gives
     * false.
     */
    public static boolean isSdkSupported() {

        boolean supported = true;

        switch (CHECK_TYPE) {
            case TYPE_BAIDU: {

                int level = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
                if (level >= 8) {
                    break;
                }
                // below level 8, fall through to the market requirement
            }
            case TYPE_MARKET: {

                int level = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
                supported = level >= 4;
                break;
            }
            default: {

                supported = false;
                break;
            }
        }

        return supported;
    }

    /**
     * The handler may be null, in which case progress and failure messages are not delivered.
     */
    public void checkUpdate(Activity parent, Handler handler) {

        switch (CHECK_TYPE) {
            case TYPE_BAIDU: {

                checkUpdateInternal(parent, handler);
                break;
            }
            case TYPE_MARKET: {

                checkUpdateLegacy(parent, handler);
                break;
            }
            default: {
            }
        }
    }

    void checkUpdateLegacy(Activity parent, Handler handler) {
    }

    // 百度更新
    void checkUpdateInternal(final Context parent, final Handler handler) {

        // The SDK hands back an install-ready package and general update info; the branches below
        // check them in that order.
        BDAutoUpdateSDK.cpUpdateCheck(parent, new CPCheckUpdateCallback() {

            @Override
            public void onCheckUpdateCallback(AppUpdateInfo updateInfo, AppUpdateInfoForInstall info) {

                // A non-empty install path means the package is already downloaded, so the version
                // is reported and the download is signalled as finished without downloading again.
                if (info != null && !StringUtil.isEmpty(info.getInstallPath())) {

                    //1:百度下载成功，通知安装
                    callback.onCheckResult(true, updateInfo.getAppVersionName());
                    callback.onDownloadFinished(true, info.getInstallPath());

                } else if (updateInfo != null) {

                    callback.onCheckResult(true, updateInfo.getAppVersionName());

                    // An update exists but is not downloaded yet, so the download starts and its
                    // events are relayed.
                    BDAutoUpdateSDK.cpUpdateDownload(parent, updateInfo, new CPUpdateDownloadCallback() {

                        @Override
                        public void onDownloadComplete(String installPath) {
                            //2:下载完成，通知安装
                            callback.onDownloadFinished(true, installPath);
                        }

                        // Failure details are dropped; the handler only gets message 508 with a
                        // null obj.
                        @Override
                        public void onFail(Throwable error, String content) {
                            // 3:失败了
                            postObjectMessage(handler, 508, null);
                        }

                        // Each progress report from the SDK becomes message 506 carrying the
                        // percent.
                        @Override
                        public void onPercent(int percent, long receivedLength, long totalLength) {
                            //4:【进度百分比】
                            postIntMessage(handler, 506, percent);
                        }

                        @Override
                        public void onStart() {
                            //5:【提示】百度SDK开始下载
                            callback.onStart();
                        }

                        // A stopped download is reported as an unsuccessful finish with no path.
                        @Override
                        public void onStop() {
                            //6:【提示】百度SDK已经停止下载
                            callback.onDownloadFinished(false, null);
                        }
                    });

                } else {

                    // 0:已是最新
                    callback.onCheckResult(false, null);
                }
            }

            ;

        });
    }
}
