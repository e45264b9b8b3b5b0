/*
 * A Runnable that finishes the given WXEntryActivity when run, ignoring any exception the call
 * throws.
 */
package unnamed;

import com.dalnenor.packet_b.wxapi.WXEntryActivity;

/**
 * Activity 关闭
 * 
 */
public class WxEntryFinisher implements Runnable {

	final WXEntryActivity activity;

	public WxEntryFinisher(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.finish();
		} catch (Exception e) {
		}
	}
}
