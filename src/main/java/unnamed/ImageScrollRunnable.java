/*
 * Scrolls a MultiTouchImageView vertically at constant speed. Each run sets the offset to speed
 * times the elapsed milliseconds, capped at duration, and translates the view by the change from
 * scrollOffset. It then stores the new offset and reposts itself on the view's handler until
 * duration is reached. Example: speed 0.5 with 100 ms elapsed gives offset 50.
 */
package unnamed;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;

public class ImageScrollRunnable  implements Runnable {
	final MultiTouchImageView imageView;
	final float duration;
	final long startTime;
	final float speed;

	public ImageScrollRunnable(MultiTouchImageView imageView, float duration,
			long startTime, float speed) {
		super();
		this.imageView = imageView;
		this.duration = duration;
		this.startTime = startTime;
		this.speed = speed;
	}

	@Override
	public void run() {
		long frameTime = System.currentTimeMillis();
		long elapsedTime = frameTime - startTime;
		float scaleTime = Math.min(duration, elapsedTime);

		float newOffset = speed * scaleTime;
		this.imageView.translate(0, newOffset - this.imageView.scrollOffset);
		this.imageView.scrollOffset= newOffset;
		
		// The final run uses exactly duration, so the end offset is reached before posting stops.
		if (scaleTime < duration) {
			imageView.handler.post(this);
		}
	}

}
