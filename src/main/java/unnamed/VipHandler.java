/*
 * Puts the text carried by message 1 into VipView's function list and ignores other codes.
 * VipInfoCallback sends the cached text first and then the server text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class VipHandler extends Handler {
    final VipView controller;

    VipHandler(VipView vipView) {
        this.controller = vipView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.controller.functionListText.setText(msg.obj.toString());
        }
    }

}
