/*
 * Handles taps on a gallery whose selected view is a MultiTouchImageView; other selected views are
 * ignored. A double tap records that view as the gallery's current image and animates its zoom
 * around half its screen size, with 200 as the duration argument. The zoom goes back to
 * getScaleRate when the scale exceeds it, and to 1 otherwise. A single tap passes the view's
 * Integer tag to the gallery's listener with type 0.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;
import com.evsafen.voip.widget.mygallery.MyGestureGallery;

public class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final MyGestureGallery gallery;
	
	private GalleryGestureListener(MyGestureGallery gallery){
		this.gallery = gallery;
	}
	
	public GalleryGestureListener(MyGestureGallery gallery, PinchZoomTouchListener pinchZoomTouchListener){
		this(gallery);
	}
	
	/**
	 * 双击事件
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		View currentImage = this.gallery.getSelectedView();
		
		if (currentImage instanceof MultiTouchImageView) 
		{
			MyGestureGallery.setCurrentImage(this.gallery, (MultiTouchImageView)currentImage);
			
			if (MyGestureGallery.getCurrentImage(this.gallery).getScale() > MyGestureGallery.getCurrentImage(this.gallery).getScaleRate()) {
				MyGestureGallery.getCurrentImage(this.gallery).animateZoom(MyGestureGallery.getCurrentImage(this.gallery).getScaleRate(), 
						MyGestureGallery.getCurrentImage(this.gallery).screenWidth/2, MyGestureGallery.getCurrentImage(this.gallery).screenHeight/2, 200);
			} else {
				MyGestureGallery.getCurrentImage(this.gallery).animateZoom(1f, MyGestureGallery.getCurrentImage(this.gallery).screenWidth/2, 
						MyGestureGallery.getCurrentImage(this.gallery).screenHeight/2, 200);
			}
		}

		// Returning true consumes the double tap.
		return true;
	}

	/**
	 * 单击点击事件
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		View currentImage = this.gallery.getSelectedView();
		
		if (currentImage instanceof MultiTouchImageView) {
			if (this.gallery.listener != null){
				// The tag is cast to Integer; views built by GalleryImageAdapter.createTouchItem
				// carry their position there.
				this.gallery.listener.onIndexedValue(0, (Integer)currentImage.getTag());
			}
		}
		
		return super.onSingleTapUp(e);
	}
}
