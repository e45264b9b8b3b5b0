/*
 * Timer task that walks a counter from start to end in pageCount steps. Each run posts one step
 * message to the preview's handler, which moves the scroll view, and it cancels the preview's
 * timer once the counter reaches the end. setRange must be called before the task is scheduled.
 */
package unnamed;

import android.os.Message;

import com.evsafen.voip.appUi.activity.util.AppPreview;

import java.util.TimerTask;

public class AutoScrollTask extends TimerTask {

    final AppPreview preview;

    private boolean forward = false;
    private int target;
    private int current;
    private int start;

    private AutoScrollTask(AppPreview preview) {
        super();
        this.preview = preview;
    }

    public AutoScrollTask(AppPreview preview, AppPreviewTouchListener unused) {
        this(preview);
    }

    /**
     * Picks the direction from the order of start and end. Going backward, start is set to end and
     * becomes the message's target.
     */
    public void setRange(int start, int end) {
        target = end;
        current = start;
        if (target >= current) {
            this.forward = true;
        } else {
            this.forward = false;
            this.start = target;
        }
    }

    @Override
    public void run() {
        // Forward runs raise current toward target; backward runs raise target toward current.
        // E.g. start 0, end 300 and pageCount 100 send three messages, and the fourth run cancels
        // the timer. The counter is tracked apart from the real scroll position.
        if (forward) {
            if (current >= target) {
                current = target;
                preview.timer.cancel();
            } else {
                current += preview.pageCount;
                Message message = AppPreview.getHandler(preview).obtainMessage();
                message.what = 1;
                message.obj = target;
                AppPreview.getHandler(preview).sendMessage(message);
            }
        } else {
            if (target >= current) {
                target = current;
                preview.timer.cancel();
            } else {
                target += preview.pageCount;
                Message message = AppPreview.getHandler(preview).obtainMessage();
                message.what = 0;
                message.obj = start;
                AppPreview.getHandler(preview).sendMessage(message);
            }
        }
    }
}
