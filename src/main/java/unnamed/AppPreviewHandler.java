/*
 * Receives the step messages posted by AutoScrollTask and moves the preview's scroll view
 * horizontally, on the thread whose looper this handler was created with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public class AppPreviewHandler extends Handler {

    final AppPreview preview;

    public AppPreviewHandler(AppPreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 scrolls right toward the target in obj. The step is pageCount while scrollX+1 is
        // below the target and 1 otherwise; e.g. scrollX 99 and target 100 give a step of 1.
        if (msg.what == 1) {
            int x = ((Integer)msg.obj).intValue();
            if ((preview.scrollView.getScrollX() + 1) >= x) {
                x = 1;
            } else {
                x = preview.pageCount;
            }
            preview.scrollView.scrollTo(x + preview.scrollView.getScrollX(), preview.scrollView.getScrollY());
        } else if (msg.what == 0) {
            int x = ((Integer)msg.obj).intValue();
            if ((preview.scrollView.getScrollX() - 1) > x) {
                x = preview.pageCount;
            } else {
                x = 1;
            }
            preview.scrollView.scrollTo(preview.scrollView.getScrollX() - x, preview.scrollView.getScrollY());
        }
        super.handleMessage(msg);
    }
}
