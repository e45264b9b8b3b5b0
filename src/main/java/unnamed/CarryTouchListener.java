package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Handsfree button of the call bar: on release it switches the speaker and refreshes its look.
 */
public class CarryTouchListener implements View.OnTouchListener {
	final CMC controls;

	public CarryTouchListener(CMC controls) {
		this.controls = controls;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AudioController.getInstance().toggleSpeaker();
			controls.updateHandsfreeState();
		}
		return true;
	}
}
