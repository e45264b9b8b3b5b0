package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.evsafen.voip.widget.CMC;

/**
 * Starts the call bar's frame animation, when it has one.
 */
public class OverlayRunnable implements Runnable {
	final CMC controls;

	public OverlayRunnable(CMC controls) {
		this.controls = controls;
	}

	public void run() {
		AnimationDrawable animation = CMC.getAnimationDrawable(controls);
		if (animation != null)
			animation.start();
	}
}
