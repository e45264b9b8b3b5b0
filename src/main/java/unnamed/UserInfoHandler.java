/*
 * Receives the loaded user entry on the UI thread. Message 2 with a non-null entry stores it in
 * the view and shows its name in brackets on the bind row; other codes and null entries change
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {
    private final UserManagerView view;

    UserInfoHandler(UserManagerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (msg.obj != null) {
                    view.userInfo = (BlacklistEntry) msg.obj;
                    view.bindTipText
                            .setText("(" + view.userInfo.name + ")");
                }
                break;
        }
    }
}
