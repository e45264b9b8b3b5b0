/*
 * Handler that invalidates the GifView for every message, so repaints run on the looper thread the
 * handler was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.widget.GifView;

public class GifRedrawHandler extends Handler {
	final GifView gifView;
	public GifRedrawHandler(GifView gifView_) {
		gifView = gifView_;
	}
	
	@Override
    public void handleMessage(Message msg) {
		gifView.invalidate();
    }
}
