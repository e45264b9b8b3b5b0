/*
 * Turns two-finger moves on the gallery's selected MultiTouchImageView into zoom, and records that
 * view as the gallery's current image. Returning false lets the events continue to other handlers.
 * Example: a start distance of 200, a current distance of 300 and a start scale of 1.5 give a
 * scale of 2.25.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;
import com.evsafen.voip.widget.mygallery.MyGestureGallery;

public class PinchZoomTouchListener implements View.OnTouchListener{

	float startDistance;
	float startScale;
	final MyGestureGallery gallery;
	
	public PinchZoomTouchListener(MyGestureGallery gallery){
		this.gallery = gallery;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View currentImage = this.gallery.getSelectedView();
		
		if (currentImage instanceof MultiTouchImageView)
		{
			MyGestureGallery.setCurrentImage(this.gallery, (MultiTouchImageView)currentImage);
			
			// The first finger's down resets the gesture: it clears startDistance and remembers
			// the image's scale. A later finger does not trigger this.
			if (event.getAction() ==  MotionEvent.ACTION_DOWN){
				startDistance = 0;
				startScale = MyGestureGallery.getCurrentImage(gallery).getScale();
			}
			
			//当前正在做動作
			if (event.getAction()  == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2){  
				
				//计算两点之间的距离  
				float x = event.getX(0) - event.getX(1);  
				float y = event.getY(0) - event.getY(1);  
				float newDistance = (float)Math.sqrt(x*x + y*y);  
				
				// The first two-finger move only records the distance; later moves scale relative
				// to it.
				if (startDistance == 0){
					//记录起始距离
					startDistance = newDistance;  
				}
				else{
					//按距离变化比例缩放
					float scale = newDistance / startDistance;
					float newScale = scale * startScale;
					// Half of x plus getX(1) is the midpoint, so the focus is the pinch centre.
					float midX = x / 2 + event.getX(1);
					float midY = y / 2 + event.getY(1);
					MyGestureGallery.getCurrentImage(gallery).zoomAt(newScale, midX, midY);
				}
			}
		}
		
		return false;
	}
	
}
