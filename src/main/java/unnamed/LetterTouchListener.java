package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

class LetterTouchListener
implements View.OnTouchListener
{
	final LetterIndexView owner;

	LetterTouchListener(LetterIndexView owner)
	{
		this.owner = owner;
	}

	/**
	 * On DOWN, a pending hide is cancelled and the tapped text is reported with
	 * letterPosition: code 3 for the popup's letter text, 1 for a name slot. UP or CANCEL
	 * schedules a hide after 2000 ms. Returning false keeps long-click handling working.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.popupView.removeCallbacks(owner.hideTask);
			if (owner.listener != null) {
				if (v.getId() == R.id.widgetview_scoll_lettertext) {
					owner.listener.onValues(3, ((TextView)v).getText().toString(), owner.letterPosition, null);
				} else
					owner.listener.onValues(1, ((TextView)v).getText().toString(), owner.letterPosition, null);
			}
		}
		else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
			owner.popupView.postDelayed(owner.hideTask, 2000L);
		} return false;
	}
}
