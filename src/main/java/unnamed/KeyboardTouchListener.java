package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Keypad button of the call bar: on release it toggles the keypad (event 3).
 */
public class KeyboardTouchListener implements View.OnTouchListener {
	final CMC controls;

	public KeyboardTouchListener(CMC controls) {
		this.controls = controls;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			controls.setKeyboardSelected(true);
		}
		return true;
	}
}
