/*
 * Delivers cached about data to AboutView: message 1 carries the cached JSONObject and shows it
 * with fromLocal true. The no-argument Handler binds to the looper of the thread that creates it,
 * which is AboutView's constructing thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class AboutHandler extends Handler {
    final AboutView aboutView;

    AboutHandler(AboutView owner) {
        this.aboutView = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:     // 显示关于信息
                try {
                    aboutView.showAboutInfo((JSONObject) msg.obj, true);
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }
}
