/*
 * Receives message 0 from ImageLoadCallback and, unless the dialog was cancelled, calls
 * loadImage(true) to show the cached image or the default one. Other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PromotionHandler extends Handler {
    final PromotionDialog owner;

    PromotionHandler(PromotionDialog promotionDialog) {
        this.owner = promotionDialog;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.owner.state != 2) {
                    this.owner.loadImage(true);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
