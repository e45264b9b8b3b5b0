/*
 * A Runnable that finishes the given WXPayEntryActivity when run; any exception from finish() is
 * caught and dropped.
 */
package unnamed;

import com.dalnenor.packet_b.wxapi.WXPayEntryActivity;

/**
 * Activity 关闭
 * 
 */
public class WxPayEntryFinisher implements Runnable {

	final WXPayEntryActivity activity;

	public WxPayEntryFinisher(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.finish();
		} catch (Exception e) {
		}
	}
}
