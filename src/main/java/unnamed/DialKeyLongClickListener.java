/*
 * Gives long presses on dial-pad keys the same value mapping as short taps (digits as themselves,
 * left key 10, right key 11), but plays no tones. It reports the value to the keyboard's listener
 * with true, marking a long press.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.DKB_Input;

public class DialKeyLongClickListener implements View.OnLongClickListener {
	final DKB_Input dialKeyboard;

	public DialKeyLongClickListener(DKB_Input dkb_) {
		dialKeyboard = dkb_;
	}

	@Override
	public boolean onLongClick(View v) {
		int keyValue = -1;
		switch (v.getId()) {
		case R.id.widgetview_dial_keyboard_key_1:
			keyValue = 1;
			break;

		case R.id.widgetview_dial_keyboard_key_2:
			keyValue = 2;
			break;

		case R.id.widgetview_dial_keyboard_key_3:
			keyValue = 3;
			break;

		case R.id.widgetview_dial_keyboard_key_4:
			keyValue = 4;
			break;

		case R.id.widgetview_dial_keyboard_key_5:
			keyValue = 5;
			break;

		case R.id.widgetview_dial_keyboard_key_6:
			keyValue = 6;
			break;

		case R.id.widgetview_dial_keyboard_key_7:
			keyValue = 7;
			break;

		case R.id.widgetview_dial_keyboard_key_8:
			keyValue = 8;
			break;

		case R.id.widgetview_dial_keyboard_key_9:
			keyValue = 9;
			break;

		case R.id.widgetview_dial_keyboard_key_left:
			keyValue = 10;
			break;

		case R.id.widgetview_dial_keyboard_key_0:
			keyValue = 0;
			break;

		case R.id.widgetview_dial_keyboard_key_right:
			keyValue = 11;
			break;
		}

		// Ids that match no key keep the value -1 and are not reported.
		if (keyValue != -1) {
			if (dialKeyboard.listener != null) {
				dialKeyboard.listener.onIndexedValue(keyValue, true);
			}
		}
		// Returning true consumes the long press, so Android does not also deliver a normal click
		// when the finger lifts.
		return true;
	}

}
