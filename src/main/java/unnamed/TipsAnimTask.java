package unnamed;

import com.evsafen.voip.widget.TipsView;

import java.util.TimerTask;

/**
 * Timer step that drives a TipsView height animation through its handler. animateTo sets the start
 * and target heights and the direction. Each run then either sends one step message or cancels the
 * view's shared timer.
 */
public class TipsAnimTask extends TimerTask {
	final TipsView tipsView;
	
	public boolean isGrowing = false;
	private int currentHeight;
	private int targetHeight;
	
	private TipsAnimTask(TipsView tipsView_) {
		tipsView = tipsView_;
	}

	// the listener argument is not used
	public TipsAnimTask(TipsView tipsView_, TipsClickListener marker) {
		this(tipsView_);
	}
	
	/**
	 * Equal heights count as growing, so the first run cancels the timer with no message sent.
	 */
	public void animateTo(int currentHeight_, int targetHeight_) {
		currentHeight = currentHeight_;
		targetHeight = targetHeight_;
		if (targetHeight >= currentHeight) {
			isGrowing = true;
		} else {
			isGrowing = false;
		}
	}
	
	/**
	 * The fields here only count steps; the real height is changed by the handler. Shrinking moves
	 * targetHeight up toward currentHeight. For animateTo(20, 0) with step 8, the target goes 8,
	 * 16, 24 over three runs, sending 0 each time. The fourth run cancels and sends -1.
	 */
	public void run() {
		if (isGrowing) {
			if (currentHeight >= targetHeight) {
				tipsView.timer.cancel();
			} else {
				currentHeight += tipsView.visibilityState;
				tipsView.handler.sendEmptyMessage(1);
			}
		} else {
			if (targetHeight >= currentHeight) {
				tipsView.timer.cancel();
				tipsView.handler.sendEmptyMessage(-1);
			} else {
				targetHeight += tipsView.visibilityState;
				tipsView.handler.sendEmptyMessage(0);
			}
		}
	}
}
