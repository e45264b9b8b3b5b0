/*
 * Background loop that plays a GIF frame by frame. Each pass takes the next frame from the view's
 * decoder and stores it as the view's buffer bitmap. It then posts a message to the redraw handler
 * and sleeps for the frame's delay. The loop runs while the view reports playing, and it ends if
 * the view has no redraw handler.
 */
package unnamed;

import android.os.Message;
import android.os.SystemClock;

import com.evsafen.voip.widget.GifView;

public class GifPlayThread extends Thread {
	final GifView gifView;
	private GifPlayThread(GifView gifView_) {
		super();
		gifView = gifView_;
	}

	// the handler argument is not used
	public GifPlayThread(GifView gifView_, GifRedrawHandler marker) {
		this(gifView_);
	}
	
	public void run() {
        // With no decoder the thread ends at once without drawing anything.
        if(GifView.getGifDecoder(gifView) == null){
        	return;
        }
        
        long timeInterval;
        
        // isPlaying is checked again before every frame, so clearing it stops playback after the
        // current sleep.
        while (GifView.isPlaying(gifView)) {
        	if (!GifView.isShowCover(gifView)) {
        		GifFrame frame = GifView.getGifDecoder(gifView).nextFrame();
                // The buffer is swapped on this thread, while drawing happens on the handler's
                // thread after the message below.
                GifView.setBufferBitmap(gifView, frame.bitmap);
                
                // 获取本帧与上一帧延迟间隔时间
                timeInterval = (long)frame.delay;
    			if (GifView.getRedrawHandler(gifView) != null) { // 重绘
    				Message msg = GifView.getRedrawHandler(gifView).obtainMessage();
    			    GifView.getRedrawHandler(gifView).sendMessage(msg);
    			    // 相邻两帧的时间间隔
                    SystemClock.sleep(timeInterval);
    			} else {
    				// A missing redraw handler ends the loop for good; the thread does not wait
    				// for one to appear.
    				break;
    			}
			} else {
				// While the cover is shown no frames are decoded; the loop polls every 10 ms.
				SystemClock.sleep(10);
			}
        }
	}
}
