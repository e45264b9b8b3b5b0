/*
 * A Gallery whose pages can be zoomable MultiTouchImageView instances, where a horizontal drag
 * pans a zoomed image until its edge reaches the screen and only then pages the gallery. A
 * GestureDetector with GalleryGestureListener sees touch events before the Gallery's own handling,
 * and a PinchZoomTouchListener is set as touch listener. onFling turns fast horizontal flings into
 * D-pad key presses, onScroll picks between panning and paging, and on finger up onTouchEvent
 * animates a zoomed image back vertically when its top or bottom leaves a gap. currentImage is
 * updated during scrolls and releases and exposed through static accessors.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import unnamed.GalleryGestureListener;
import unnamed.IndexedValueListener;
import unnamed.PinchZoomTouchListener;
import unnamed.ScreenUtil;

public class MyGestureGallery extends Gallery {

	//图片滑动的跳变的路程大小
	private int flingThreshold = 8;	
	private GestureDetector gestureDetector;
	private MultiTouchImageView currentImage;
	private int touchSlop = ScreenUtil.scalePixels(5);
	public IndexedValueListener listener = null;

	public MyGestureGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures();
	}

	public MyGestureGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures();
	}
	
	void initGestures() {
		// Clears any view animation set on the gallery itself.
		this.setAnimation(null);
		gestureDetector = new GestureDetector(new GalleryGestureListener(this, null));
		setOnTouchListener(new PinchZoomTouchListener(this));
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// While a zoomed image is being panned and the gallery itself has not moved, the fling
		// is ignored. Otherwise any horizontal velocity beyond 8 is turned into a D-pad key, with
		// positive velocity mapped to DPAD_LEFT. super.onFling is never called, so the gallery's
		// own fling does not run.
		View selected = getSelectedView();
		if (selected instanceof MultiTouchImageView) {
			MultiTouchImageView image = (MultiTouchImageView) selected;
			Rect rect = new Rect();
			image.getGlobalVisibleRect(rect);
			if ((int) (image.getImageWidth() * image.getScale()) > image.screenWidth
					&& rect.left <= 0 && rect.right >= image.screenWidth) {
				return false;
			}
		}
		if (velocityX > flingThreshold) {
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			return true;
		} else if (velocityX < -flingThreshold) {
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// distanceX is the previous minus the current x, so a positive value means the finger
		// moved left.
		View mSelectedView = getSelectedView();
		if(mSelectedView instanceof MultiTouchImageView){

            currentImage = (MultiTouchImageView)mSelectedView;
            float[] value=new float[9];
            Matrix m=currentImage.getImageMatrix();
            m.getValues(value);
            
            float width = currentImage.getImageWidth()*currentImage.getScale();
            float height = currentImage.getImageHeight()*currentImage.getScale();
            
            // An image that fits the screen in both directions never pans; the gallery scrolls
            // instead.
            if((int)width <= currentImage.screenWidth && (int)height <= currentImage.screenHeight){
                super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                // left is the matrix x translation and right adds the scaled width, e.g.
                // translation -300 and width 1600 give right 1300.
                float left = value[Matrix.MTRANS_X];
                float right = left + width;
                
                Rect rect = new Rect();
                currentImage.getGlobalVisibleRect(rect);

                if(distanceX > 0){
                    // Moving left, the gallery takes the drag if its page already sits right of
                    // the screen edge or the image's right edge is inside the screen; otherwise
                    // the image pans by the negated distances, following the finger.
                    if(rect.left > 0){
                        //图片已经滑动到最左边,且递归调用父控件的proccessEvent
                    	super.onScroll(e1, e2, distanceX, distanceY);
                    } else if(right < currentImage.screenWidth){
                        //图片已经滑动到最右边,且递归调用父控件的proccessEvent
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        //单纯的移动图片
                        currentImage.translate(-distanceX, -distanceY);
                    }
                } else if(distanceX < 0){
                    // Moving right, the same checks run on the page's right side and the image's
                    // left edge.
                    if(rect.right < currentImage.screenWidth){
                        //图片已经滑动到最右边,且递归调用父控件的proccessEvent
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else if(left > 0){
                        //图片已经滑动到最左边,且递归调用父控件的proccessEvent
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else {
                        //单纯的移动图片
                        currentImage.translate(-distanceX, -distanceY);
                    }
                } 
            }
        } else {
            //是其他控件,直接递归调用父控件的proccessEvent
            super.onScroll(e1, e2, distanceX, distanceY);
        }
		
		// Returns false whether the image or the gallery moved.
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		
		gestureDetector.onTouchEvent(event);
		switch(event.getAction()){
	        case MotionEvent.ACTION_UP:
	            View mSelectedView = getSelectedView();
	            if(mSelectedView instanceof MultiTouchImageView){
	                
	                this.currentImage = (MultiTouchImageView)mSelectedView;
	                float width = currentImage.getImageWidth()*currentImage.getScale();
	                float height = currentImage.getImageHeight()*currentImage.getScale();
	                boolean grow = false;
	                
	                // On release, only an image larger than the screen in either direction is
	                // checked for vertical gaps.
	                if((int)width > currentImage.screenWidth){
	                    grow = true;
	                }
	                if((int)height > currentImage.screenHeight){
	                    grow = true;
	                }
	                
	                if(grow){
	       
	                    float[] value=new float[9];
	                    Matrix m = currentImage.getImageMatrix();
	                    m.getValues(value);
	                    
	                    float top = value[Matrix.MTRANS_Y];
	                    float bottom = top + height;
	                    
	                    //判断上下是否越界
	                    if(top > 0){
	                        currentImage.animateSnapBack(-top, 200);
	                    }
	                    
	                    if(bottom < currentImage.screenHeight){
	                    	currentImage.animateSnapBack(currentImage.screenHeight - bottom, 200);
	                    }

	                }
	            }
	            break;
	        default:
	            break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Static accessors let other classes read and replace the current image; the setter returns
	 * the image it stored.
	 */
	public static MultiTouchImageView getCurrentImage(MyGestureGallery ga) {
		return ga.currentImage;
	}

	public static MultiTouchImageView setCurrentImage(MyGestureGallery ga, MultiTouchImageView image) {
		ga.currentImage = image;
		return image;
	}
}
