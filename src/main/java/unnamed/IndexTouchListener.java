package unnamed;

import android.view.MotionEvent;
import android.view.View;

class IndexTouchListener
implements View.OnTouchListener
{
	final LetterIndexView owner;

	IndexTouchListener(LetterIndexView owner)
	{
		this.owner = owner;
	}

	/**
	 * UP is consumed here, so the gesture detector never receives UP events. All other events
	 * go to the detector.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			owner.resetAndHide(true);
		else
			return owner.gestureDetector.onTouchEvent(event);
		return true;
	}
}
