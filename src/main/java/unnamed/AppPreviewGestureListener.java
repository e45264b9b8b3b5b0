/*
 * Gesture callbacks for the app preview. A fling makes the preview snap to a page. Scroll and tap
 * callbacks return false, and down, long-press and show-press fall through to the base class.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public class AppPreviewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final AppPreview preview;

    private AppPreviewGestureListener(AppPreview preview) {
        super();
        this.preview = preview;
    }

    /**
     * The second argument is ignored; this overload only forwards to the private constructor.
     */
    public AppPreviewGestureListener(AppPreview preview, AppPreviewTouchListener unused) {
        this(preview);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return super.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Snaps the preview to a page; returning false reports the fling as not consumed.
        preview.snapToPage();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        super.onShowPress(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
