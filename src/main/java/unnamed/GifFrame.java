package unnamed;

import android.graphics.Bitmap;

/**
 * 单个帧的包装类
 * 
 */
public class GifFrame {
	
	public Bitmap bitmap;
	
	public int delay;
	
	public GifFrame next = null;
	/**
	 * @param bitmap 该帧的位图
	 * @param delay 该帧的延迟时间（毫秒）
	 */
	public GifFrame(Bitmap bitmap, int delay){
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
