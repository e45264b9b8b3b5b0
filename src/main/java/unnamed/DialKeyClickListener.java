/*
 * Turns a tap on a dial-pad key into a key value and a tone. The view id picks the value: digits
 * map to themselves, the left key to 10 and the right key to 11. The tone index played always
 * matches that value. The value is then passed to the keyboard's listener with false, marking a
 * short press.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.DKB_Input;

public class DialKeyClickListener implements View.OnClickListener {
	final DKB_Input dialKeyboard;

	public DialKeyClickListener(DKB_Input dkb_) {
		dialKeyboard = dkb_;
	}

	@Override
	public void onClick(View v) {
		// -1 marks a view id that matches no key, so such clicks play no tone and notify no one.
		int keyValue = -1;
		switch (v.getId()) {
		case R.id.widgetview_dial_keyboard_key_1:
			keyValue = 1;
			AlertManager.getInstance().playTone(1);
			break;

		case R.id.widgetview_dial_keyboard_key_2:
			keyValue = 2;
			AlertManager.getInstance().playTone(2);
			break;

		case R.id.widgetview_dial_keyboard_key_3:
			keyValue = 3;
			AlertManager.getInstance().playTone(3);
			break;

		case R.id.widgetview_dial_keyboard_key_4:
			keyValue = 4;
			AlertManager.getInstance().playTone(4);
			break;

		case R.id.widgetview_dial_keyboard_key_5:
			keyValue = 5;
			AlertManager.getInstance().playTone(5);
			break;

		case R.id.widgetview_dial_keyboard_key_6:
			keyValue = 6;
			AlertManager.getInstance().playTone(6);
			break;

		case R.id.widgetview_dial_keyboard_key_7:
			keyValue = 7;
			AlertManager.getInstance().playTone(7);
			break;

		case R.id.widgetview_dial_keyboard_key_8:
			keyValue = 8;
			AlertManager.getInstance().playTone(8);
			break;

		case R.id.widgetview_dial_keyboard_key_9:
			keyValue = 9;
			AlertManager.getInstance().playTone(9);
			break;

		case R.id.widgetview_dial_keyboard_key_left:
			// in keyboard mode 1 the key is reported without a tone
			if (dialKeyboard.keyboardMode != 1) {
				AlertManager.getInstance().playTone(10);
			}
			keyValue = 10;
			break;

		case R.id.widgetview_dial_keyboard_key_0:
			keyValue = 0;
			AlertManager.getInstance().playTone(0);
			break;

		// The right key reports 11 and, unlike the left key, always plays its tone.
		case R.id.widgetview_dial_keyboard_key_right:
			keyValue = 11;
			AlertManager.getInstance().playTone(11);
			break;
		}

		// Only a recognized key reaches the listener, and only if DKB_Input has one set.
		if (keyValue != -1) {
			if (dialKeyboard.listener != null) {
				dialKeyboard.listener.onIndexedValue(keyValue, false);
			}
		}
	}
}
