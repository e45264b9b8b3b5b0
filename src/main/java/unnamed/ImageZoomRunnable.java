/*
 * Animates a zoom of a MultiTouchImageView linearly in time. Each run sets the scale to startScale
 * plus scaleSpeed times the elapsed milliseconds, capped at duration, and zooms at the fixed
 * focus. It reposts itself on the view's handler until duration has passed. Example: start 1,
 * speed 0.005 and duration 200 give a final scale of 2.
 */
package unnamed;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;

public class ImageZoomRunnable implements Runnable {
	
	final MultiTouchImageView imageView;
	final float duration;
	final long startTime;
	final float startScale;
	final float scaleSpeed;
	final float focusX, focusY;

	public ImageZoomRunnable(MultiTouchImageView imageView, float duration, long startTime, float startScale,
			float scaleSpeed, float focusX, float focusY) {
		this.imageView = imageView;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleSpeed = scaleSpeed;
		this.focusX = focusX;
		this.focusY = focusY;
	}

	@Override
	public void run() {
		long frameTime = System.currentTimeMillis();
		long elapsedTime = frameTime - startTime;
		float scaleTime = Math.min(duration, elapsedTime);

		// 按经过的时间计算缩放比例
		float targetScale = startScale + scaleSpeed * scaleTime;
		imageView.zoomAt(targetScale, focusX, focusY);

		// Capping at duration makes the last frame land exactly on the target scale.
		if (scaleTime < duration) {
			imageView.handler.post(this);
		}
	}

}
