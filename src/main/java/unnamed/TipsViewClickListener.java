package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.TipsView;

/**
 * Handles taps on a tip view. It hides the view first if closable. It then reports 0 for the close
 * button or 1 for the body layout to the callback, both with true. Other ids only trigger the
 * hide.
 */
public class TipsViewClickListener implements View.OnClickListener {
	final TipsView tipsView;
	public TipsViewClickListener(TipsView tipsView_) {
		tipsView = tipsView_;
	}

	@Override
	public void onClick(View v) {
		if (TipsView.isClosable(tipsView)) {
			tipsView.setVisibility(View.GONE);
		}
		
		if (v.getId() == R.id.widgetview_tipsview_close) {
			if (TipsView.getCallback(tipsView) != null) {
				TipsView.getCallback(tipsView).onIndexedValue(0, true);
			}
		} else if (v.getId() == R.id.widgetview_tipsview_body_layout) {
			if (TipsView.getCallback(tipsView) != null) {
				TipsView.getCallback(tipsView).onIndexedValue(1, true);
			}
		}
	}
}
