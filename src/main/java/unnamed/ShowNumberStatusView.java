/*
 * Status row showing whether a number is shown, with an icon and a text label. The status code
 * lives as an Integer tag on statusLayout: setStatusIco writes it, and getStatus and
 * StatusReceiver read it. registerStatusReceiver listens for status broadcasts that update the
 * icon. notifyStatusChanged passes the current code, extra and this view to the listener.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

public class ShowNumberStatusView extends ItemAction {
	Context context = null;
	View rootView;
	LinearLayout statusLayout;
	TextView statusText;
	ImageView statusIcon;
	/**
	 * Null when not registered; register and unregister use it to avoid double registration.
	 */
	StatusReceiver statusReceiver;

	public Object extra;
	public QuadValueListener listener = null;

	public ShowNumberStatusView(Context con_) {
		super(con_);
		context = con_;
		initViews();
	}

	/**
	 * The null guard makes repeat calls keep the existing views.
	 */
	private void initViews() {
		if (rootView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Attaching to this view makes inflate return this view, so rootView is this same view
			// with the layout as its children.
			rootView = inflater.inflate(
					R.layout.widgetview_call_shownumber_status, this, true);
			statusLayout = (LinearLayout) rootView
					.findViewById(R.id.widgetview_call_shownumber_status_layout);
			statusText = (TextView) rootView
					.findViewById(R.id.widgetview_call_shownumber_status_text);
			statusIcon = (ImageView) rootView
					.findViewById(R.id.widgetview_call_shownumber_status_ico);
		}
	}

	@Override
	public void notifyStatusChanged() {
		if (listener != null) {
			listener.onValues(getStatus(), extra, this, null);
		}
	}

	/**
	 * Unregisters the receiver and drops it only if unregistering succeeds. If it throws, the
	 * exception is logged and the reference stays, so registerStatusReceiver will not register
	 * again.
	 */
	@Override
	public void unregisterStatusReceiver() {
		if (statusReceiver != null && context != null) {
			try {
				context.unregisterReceiver(statusReceiver);
				statusReceiver = null;
			} catch (Exception e) {
				Logger2.logException(e);
			}
		}
	}

	/**
	 * Registers at most once; later calls while statusReceiver is set do nothing.
	 */
	public void registerStatusReceiver() {
		if (statusReceiver == null) {
			statusReceiver = new StatusReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(BRExt.showNumberStatusName);
			context.registerReceiver(statusReceiver, filter);
		}
	}

	/**
	 * setStatusIco must run before this, because a missing tag cannot be unboxed to int.
	 */
	public int getStatus() {
		return (Integer) statusLayout.getTag();
	}

	/**
	 * Codes 1 and 0 get the on and off icons; any other value is stored as -1 with the no-status
	 * icon, so 5 becomes -1.
	 */
	public void setStatusIco(int code) {
		switch (code) {
		case 1:
			statusIcon
					.setImageResource(R.drawable.widgetview_call_shownumber_on);
			break;

		case 0:
			statusIcon
					.setImageResource(R.drawable.widgetview_call_shownumber_off);
			break;

		case -1:
		default:
			code = -1;
			statusIcon
					.setImageResource(R.drawable.widgetview_call_shownumber_no);
			break;
		}

		// The tag keeps the normalized code, so getStatus only ever sees -1, 0 or 1.
		statusLayout.setTag(code);
	}

	/**
	 * Resolves the resource id through ResourceUtils.getString2 and shows that string.
	 */
	public void setText(int resId) {
		setText(ResourceUtils.getString2(resId));
	}

	public void setText(String text) {
		statusText.setText(text);
	}
}
