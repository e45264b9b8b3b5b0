package unnamed;

import android.view.View;

import com.evsafen.voip.widget.TipsView;

/**
 * On click, hides the tip view if it is closable, then sends index 1 with null to its callback.
 * There is no constructor, so tipsView must be assigned before any click.
 */
public class TipsClickListener implements View.OnClickListener {
	TipsView tipsView;
	
	@Override
	public void onClick(View v) {
		if (TipsView.isClosable(tipsView)) {
			tipsView.setVisibility(View.GONE);
		}
		
		if (TipsView.getCallback(tipsView) != null) {
			TipsView.getCallback(tipsView).onIndexedValue(1, null);
		}	
	}
}
