package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Answer slide of the call bar. The app places calls only, so nothing is answered here and the
 * touch is left to the view.
 */
public class AnswerTouchListener implements View.OnTouchListener {
	final CMC controls;

	public AnswerTouchListener(CMC controls) {
		this.controls = controls;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
