/*
 * Turns gestures on the letter bar into letter selections. A press or a scroll inside the bar maps
 * its y position to a slot and, when the letter changes, updates the owner's current letter, popup
 * text and bar focus, then notifies the owner's listener. Flings, long presses and taps reset the
 * bar and schedule the popup hide.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalnenor.packet_b.R;

import android.view.View;
class IndexGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final LetterIndexView owner;

	IndexGestureListener(LetterIndexView owner)
	{
		this.owner = owner;
	}

	// Maps a y position on the letter bar to a letter and notifies the listener.
	void selectLetterAt(int ypos) {
		if (owner.listener != null) {
			// Keeps the division below from dividing by zero while itemHeight is still 0.
			int divisor =  owner.itemHeight == 0 ? 1 : owner.itemHeight;
			
			// With itemHeight 20, y 70 gives (70-20)/20 = 2; since division truncates toward zero,
			// y 1 to 39 all give slot 0.
			int index = (ypos - owner.itemHeight) / divisor;
			if ((index >= 0) && (index < owner.letterCount)) {
				// The favorite slot reports code 2 with the '*' char and hides the popup at once,
				// leaving currentLetter unchanged.
				if ((index == 0) && (owner.favorite)) {
					if (owner.listener != null)
						owner.listener.onValues(2, '*', null, null);
					owner.setFoucsImageLocation('*');
					owner.popupView.setVisibility(View.INVISIBLE);
				} else {
					char nextValue = '#';
					if (index != owner.letterCount - 1) {
						// With favorite off, slot 2 becomes 2+65 = 'C'; with favorite on, slot 0
						// is '*', so slot 2 becomes 2+64 = 'B'. The last slot stays '#'.
						index += (owner.favorite ? 64 : 65);
						if (index == owner.currentLetter) {
							return;
						}
						nextValue = (char)index;
					}
					if (owner.currentLetter != nextValue) {
						owner.currentLetter = nextValue;
						owner.letterText.setText(String.valueOf(nextValue));
						if (owner.popupView.getVisibility() == 4)
							owner.popupView.setVisibility(View.VISIBLE);
						if (owner.listener != null)
							owner.listener.onValues(0, String.valueOf(nextValue), null, null);
						owner.setFoucsImageLocation(nextValue);
					}
				}
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		owner.letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter_sel);
		owner.letterList.pressed = true;
		selectLetterAt((int)e.getY());
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		owner.resetAndHide(true);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		owner.resetAndHide(true);
		super.onLongPress(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Moves outside 0 to baseHeight are ignored.
		if ((e2.getY() < 0.0F) || (e2.getY() >= owner.baseHeight))
			return false;
		selectLetterAt((int)e2.getY());
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		owner.resetAndHide(true);
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		owner.resetAndHide(true);
		return false;
	}
}
