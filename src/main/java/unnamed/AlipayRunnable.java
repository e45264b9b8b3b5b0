/*
 * Runs the blocking payment call off the UI thread and hands the raw result string back to the
 * owning page's result handler as message 1.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	final PayResultHandler handler;
	final String orderInfo;

	AlipayRunnable(PayResultHandler handler, String orderInfo) {
		this.handler = handler;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(handler.owner.getEntityActivity()).pay(orderInfo, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.owner.resultHandler.sendMessage(msg);
	}
}
