/*
 * An ImageView that, while touchEnabled is true, can be dragged with one finger and grown or
 * shrunk with two, by moving and resizing its own frame with layout and setFrame. touchMode
 * carries the gesture across events: ACTION_DOWN starts a drag, a second finger switches to zoom,
 * and ACTION_UP or ACTION_POINTER_UP ends it. On release the view is pushed back inside a maxWidth
 * by maxHeight area, grown to at least 100 pixels on each side, and slid from its old place with a
 * TranslateAnimation. While touch is off, events go to the callback instead, and every event is
 * consumed.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import unnamed.IndexedValueListener;
import unnamed.ScreenUtil;

public class TouchImageView extends ImageView {
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_ZOOM = 2;
    private TranslateAnimation animation;
    private float currentDistance;
    private int dragOffsetX;
    private int dragOffsetY;
    private int lastRawX;
    private int lastRawY;
    private int maxHeight;
    private int maxWidth;
    private float startDistance;
    /**
     * Fraction of the current size added to or taken from each edge per zoom step.
     */
    private float zoomStep;
    private int touchMode;
    public boolean zoomEnabled;
    public IndexedValueListener callback;
    public Boolean touchEnabled;
    Rect bounds;

    public TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.touchMode = TOUCH_NONE;
        this.zoomEnabled = false;
        this.zoomStep = 0.04F;
        this.bounds = null;
        this.callback = null;
        this.touchEnabled = false;

        // Copied once here, so later changes to ScreenUtil's values do not reach this view.
        this.maxWidth = ScreenUtil.screenWidth;
        this.maxHeight = ScreenUtil.screenHeight;
    }

    /**
     * Returns the squared distance between the first two pointers, floored, not the distance
     * itself, so the 10 and 5 thresholds are in squared pixels. Example: pointers 3 and 4 pixels
     * apart give 25. The event must hold at least two pointers.
     */
    private float getFingerSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.floor(x * x + y * y);
    }

    /**
     * Mode 3 pushes each edge outward by f of the current width or height, mode 4 pulls each edge
     * inward, and any other mode does nothing. Example: width 200 with f 0.04 moves each side 8
     * pixels, so the width becomes 216 or 184.
     */
    private void zoom(float f, int i) {
        int width = (int) (((float) getWidth()) * f);
        int height = (int) (f * ((float) getHeight()));
        if (i == 3) {
            setFrame(getLeft() - width, getTop() - height, getRight() + width, getBottom() + height);
        } else if (i == 4) {
            setFrame(getLeft() + width, getTop() + height, getRight() - width, getBottom() - height);
        }
    }

    private void setBoundsLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.touchEnabled) {
            // Masking drops the pointer index.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.touchMode = TOUCH_DRAG;
                    this.lastRawX = (int) motionEvent.getRawX();
                    this.lastRawY = (int) motionEvent.getRawY();
                    // The finger's offset inside the view, kept so a drag moves the view without
                    // making it jump under the finger.
                    this.dragOffsetX = this.lastRawX - getLeft();
                    this.dragOffsetY = this.lastRawY - getTop();
                    if (motionEvent.getPointerCount() == 2) {
                        this.startDistance = getFingerSpacing(motionEvent);
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    // Move the image back inside the screen and animate from where it was
                    int topDiff;
                    // A view no taller than the area is moved until it lies fully inside, and
                    // topDiff records old top minus new top so the animation can start from the
                    // old place. Example: maxHeight 800, height 300 and top 600 move the top to
                    // 500, giving topDiff 100.
                    if (getHeight() <= this.maxHeight) {
                        if (getTop() < 0) {
                            topDiff = getTop();
                            layout(getLeft(), 0, getRight(), getHeight() + 0);
                        } else if (getBottom() >= this.maxHeight) {
                            topDiff = (getHeight() - this.maxHeight) + getTop();
                            layout(getLeft(), this.maxHeight - getHeight(), getRight(), this.maxHeight);
                        } else {
                            topDiff = 0;
                        }
                    } else {
                        // A taller view moves only when it leaves a gap: a top above zero snaps to
                        // 0, and a bottom short of maxHeight snaps to maxHeight. Example: height
                        // 1000 and top -300 leave the bottom at 700, so the top becomes -200 and
                        // topDiff -100.
                        topDiff = getTop();
                        int bottomDiff = (getHeight() - this.maxHeight) + getTop();
                        if (topDiff > 0) {
                            layout(getLeft(), 0, getRight(), getHeight() + 0);
                        } else if (bottomDiff < 0) {
                            layout(getLeft(), this.maxHeight - getHeight(), getRight(), this.maxHeight);
                            topDiff = bottomDiff;
                        } else {
                            topDiff = 0;
                        }
                    }
                    int leftDiff;
                    // The same rules apply across, with leftDiff measured against maxWidth.
                    if (getWidth() <= this.maxWidth) {
                        if (getLeft() < 0) {
                            leftDiff = getLeft();
                            layout(0, getTop(), getWidth() + 0, getBottom());
                        } else if (getRight() > this.maxWidth) {
                            leftDiff = (getWidth() - this.maxWidth) + getLeft();
                            layout(this.maxWidth - getWidth(), getTop(), this.maxWidth, getBottom());
                        } else {
                            leftDiff = 0;
                        }
                    } else {
                        leftDiff = getLeft();
                        int rightDiff = (getWidth() - this.maxWidth) + getLeft();
                        if (leftDiff > 0) {
                            layout(0, getTop(), getWidth() + 0, getBottom());
                        } else if (rightDiff < 0) {
                            layout(this.maxWidth - getWidth(), getTop(), this.maxWidth, getBottom());
                            leftDiff = rightDiff;
                        } else {
                            leftDiff = 0;
                        }
                    }
                    // Grows the view by zoomStep per side, at least 1 pixel, until both sides
                    // reach 100. Example: a width of 50 grows by 2 pixels on each side per pass.
                    while (getHeight() < 100 || getWidth() < 100) {
                        int growX = Math.max(1, (int) (((float) getWidth()) * this.zoomStep));
                        int growY = Math.max(1, (int) (this.zoomStep * ((float) getHeight())));
                        setFrame(getLeft() - growX, getTop() - growY, getRight() + growX, getBottom() + growY);
                    }
                    // The animation starts at the old offset and ends at zero, so the view seems
                    // to slide from where the finger left it into its corrected place.
                    if (!(leftDiff == 0 && topDiff == 0)) {
                        this.animation = new TranslateAnimation((float) leftDiff, 0.0f, (float) topDiff, 0.0f);
                        this.animation.setDuration(500);
                        startAnimation(this.animation);
                    }
                    this.touchMode = TOUCH_NONE;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if (this.touchMode == TOUCH_DRAG) {
                        // Places the view from the raw point stored on the previous event, then
                        // stores the current point for the next move.
                        setBoundsLayout(this.lastRawX - this.dragOffsetX, this.lastRawY - this.dragOffsetY, (this.lastRawX + getWidth()) - this.dragOffsetX, (this.lastRawY - this.dragOffsetY) + getHeight());
                        this.lastRawX = (int) motionEvent.getRawX();
                        this.lastRawY = (int) motionEvent.getRawY();
                        break;
                    } else if (this.touchMode == TOUCH_ZOOM && getFingerSpacing(motionEvent) > 10.0f) {
                        this.currentDistance = getFingerSpacing(motionEvent);
                        float spacingDiff = this.currentDistance - this.startDistance;
                        if (spacingDiff != 0.0f) {
                            // Wider than the area, spreading grows the view and pinching shrinks
                            // it once the change exceeds 5. At or below maxWidth only spreading
                            // grows it, and pinching does nothing.
                            if (Math.abs(spacingDiff) > 5.0f && getWidth() > this.maxWidth) {
                                if (spacingDiff > 0.0f) {
                                    zoom(this.zoomStep, 3);
                                } else {
                                    zoom(this.zoomStep, 4);
                                }
                            } else if (getWidth() <= this.maxWidth && spacingDiff > 0.0f) {
                                zoom(this.zoomStep, 3);
                            }
                            this.startDistance = this.currentDistance;
                        }
                    }
                    break;
                default:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to zoom only when it lies more than the threshold
                    // away from the first.
                    if (getFingerSpacing(motionEvent) > 10.0f) {
                        this.touchMode = TOUCH_ZOOM;
                        this.startDistance = getFingerSpacing(motionEvent);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting either finger ends the gesture, and the finger left down does not
                    // drag again until a new ACTION_DOWN.
                    this.touchMode = TOUCH_NONE;
                    break;
            }
        } else if (!this.touchEnabled && this.callback != null) {
            // With touch off, every event, moves included, is passed on as (1, true).
            this.callback.onIndexedValue(1, true);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
