/*
 * Routes touches on the preview. A finger lift snaps the preview to a page and is consumed; every
 * other event goes to the preview's gesture detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public class AppPreviewTouchListener implements View.OnTouchListener {

    final AppPreview preview;

    public AppPreviewTouchListener(AppPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            preview.snapToPage();
            return true;
        }
        return AppPreview.getGestureDetector(preview).onTouchEvent(motionEvent);
    }
}
