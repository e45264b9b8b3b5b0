/*
 * Forwards taps on the three dial tip areas to the tip view's listener: left sends -1 with null,
 * right sends 1 and the input area sends 0, both with the tip view.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.DKB_Tip;

public class DialTipClickListener implements View.OnClickListener {
	final DKB_Tip tipView;

	public DialTipClickListener(DKB_Tip dkbTip_) {
		tipView = dkbTip_;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, clicks are ignored; ids other than the three areas are also ignored.
		if (tipView.listener != null) {
			switch (v.getId()) {
			case R.id.widgetview_dial_keyboard_tip_left:
				tipView.listener.onIndexedValue(-1, null);
				break;

			case R.id.widgetview_dial_keyboard_tip_right:
				tipView.listener.onIndexedValue(1, tipView);
				break;

			case R.id.widgetview_dial_keyboard_tip_input_layout:
				tipView.listener.onIndexedValue(0, tipView);
				break;
			}
		}
	}

}
