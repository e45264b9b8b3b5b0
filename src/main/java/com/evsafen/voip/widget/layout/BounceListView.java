package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.BounceGestureListener;
import unnamed.IndexedValueListener;

/**
 * ListView that follows a pull down at its top by half the finger distance (BounceGestureListener)
 * and springs back when the finger lifts; closeCallback then hears index 0, as after a pull to
 * refresh.
 */
public class BounceListView extends ListView {
    /** 1 while the list is pulled down, else 0. */
    public int bounceMode = 0;
    public IndexedValueListener closeCallback = null;
    private int startY = 0;
    private int offset = 0;
    private GestureDetector gestureDetector;

    public BounceListView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new BounceGestureListener(this));
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new BounceGestureListener(this));
    }

    public static boolean isBouncing(BounceListView list) {
        return list.bounceMode == 1;
    }

    public static int getStartY(BounceListView list) {
        return list.startY;
    }

    public static void setStartY(BounceListView list, int y) {
        list.startY = y;
    }

    public static int getOffset(BounceListView list) {
        return list.offset;
    }

    public static void setOffset(BounceListView list, int offset) {
        list.offset = offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pulled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (isBouncing(this)) {
                bounceMode = 0;
                offset = 0;
                scrollTo(0, 0);
                if (closeCallback != null) {
                    closeCallback.onIndexedValue(0, this);
                }
            }
        } else if (pulled) {
            // The pull moves the whole list, so the list itself must not scroll as well.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
