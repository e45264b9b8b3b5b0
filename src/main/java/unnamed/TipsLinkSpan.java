package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.evsafen.voip.widget.TipsView;

/**
 * Clickable span for tip text; a tap sends index 2 with null to the TipsView callback, if one is
 * set.
 */
public class TipsLinkSpan extends ClickableSpan {
	final TipsView tipsView;
	
	public TipsLinkSpan(TipsView tipsView_) {
		tipsView = tipsView_;
	}

	@Override
	public void onClick(View tv) {
		if (TipsView.getCallback(tipsView) != null) {
			TipsView.getCallback(tipsView).onIndexedValue(2, null);
		}
	}
}
