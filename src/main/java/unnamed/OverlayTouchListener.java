package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Hang-up button of the call bar: on release it sends event 4, or 7 to cancel a callback call
 * (call type 1).
 */
public class OverlayTouchListener implements View.OnTouchListener {
	final CMC controls;

	public OverlayTouchListener(CMC controls) {
		this.controls = controls;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			CMC.dispatchToListener(controls, controls.callType == 1 ? 7 : 4, null);
		}
		return true;
	}
}
