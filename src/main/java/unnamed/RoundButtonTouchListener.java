package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.RoundButtom;

/**
 * Gives a RoundButtom its pressed look and fires its listener on release. ACTION_DOWN applies the
 * pressed text color and icon, plus the pressed background unless a custom background is set. UP
 * and CANCEL restore the normal look. Only UP reports index 0 to the listener, so a cancelled
 * gesture does not act as a press.
 */
public class RoundButtonTouchListener implements View.OnTouchListener {
	final RoundButtom roundButton;
	public RoundButtonTouchListener(RoundButtom roundButtom_) {
		roundButton = roundButtom_;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When touch is disabled, nothing changes visually, yet the event is still consumed below.
		if (roundButton.touchEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!roundButton.customBackground) {
					roundButton.backgroundView.setBackgroundResource(R.drawable.rounded_edittext_onephone_s);
				}
				
				roundButton.labelText.setTextColor(ResourceUtils.getColor2(roundButton.pressedTextColor));
				roundButton.iconImage.setImageResource(roundButton.pressedIcon);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!roundButton.customBackground) {
					roundButton.backgroundView.setBackgroundResource(R.drawable.rounded_edittext_bg);
				}

				roundButton.labelText.setTextColor(ResourceUtils.getColor2(roundButton.normalTextColor));
				roundButton.iconImage.setImageResource(roundButton.normalIcon);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (roundButton.listener != null) {
						roundButton.listener.onIndexedValue(0, roundButton);
					}
				}
				break;
			}
		}
		// Always returns true, so every touch is consumed and the view's own touch handling never
		// receives these events.
		return true;
	}
}
