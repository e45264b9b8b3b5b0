package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.widget.TipsView;

/**
 * Applies TipsAnimTask's height steps on the handler's thread. Message 1 grows the height by
 * visibilityState, capped at getCollapsedHeight. Message 0 shrinks it by the same step, floored at
 * 0, and hides the view on reaching 0. Message -1 sets the height to 0 and hides at once. With
 * height 10 and step 4, three 0 messages give 6, 2, then 0, hidden.
 */
public class TipsAnimHandler extends Handler {
	final TipsView tipsView;
	public TipsAnimHandler(TipsView v) {
		tipsView = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 关闭View
		switch (msg.what) {
		case -1:
			// 设置为0，这样不显示
			tipsView.layoutParams.height = 0;
			tipsView.setLayoutParams(tipsView.layoutParams);   // 重新设置View的高度
			
			TipsView.hideView(tipsView);
			break;
			
			// 收起View
		case 0:
			tipsView.layoutParams.height -= tipsView.visibilityState;
			if (tipsView.layoutParams.height < 0) {
				tipsView.layoutParams.height = 0;
			}
			tipsView.setLayoutParams(tipsView.layoutParams);   // 重新设置View的高度
			if (tipsView.layoutParams.height == 0) {
				TipsView.hideView(tipsView);
			}
			break;
			
			//展开View
		case 1:
			tipsView.layoutParams.height += tipsView.visibilityState;
			if (tipsView.layoutParams.height > TipsView.getCollapsedHeight(tipsView)) {
				tipsView.layoutParams.height = TipsView.getCollapsedHeight(tipsView);
			}
			tipsView.setLayoutParams(tipsView.layoutParams);   // 重新设置View的高度
			break;
			
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
