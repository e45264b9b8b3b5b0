/*
 * On long press, sends index 2 with the tip view to its listener.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.DKB_Tip;

public class DialTipLongClickListener implements View.OnLongClickListener {
	final DKB_Tip tipView;

	public DialTipLongClickListener(DKB_Tip dkbTip_) {
		tipView = dkbTip_;
	}

	@Override
	public boolean onLongClick(View v) {
		tipView.listener.onIndexedValue(2, tipView);
		// Returns false, leaving the long press unconsumed.
		return false;
	}
}
