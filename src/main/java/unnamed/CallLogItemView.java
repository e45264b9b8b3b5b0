/*
 * Shows one call-log row. The constructor inflates the row layout and keeps its three text fields.
 * bindEntry then fills them from a CallLogEntry: the number, the call time and the formatted
 * duration.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogItemView extends LinearLayout {
	private Context context;	
	View itemView = null;
	TextView typeText;
	TextView timerText;
	TextView statusText;

	public CallLogItemView(Context ctx_) {
		super(ctx_);
		context = ctx_;
		initViews();
	}

	/**
	 * Formats in 24-hour HH:mm, so 14:05 stays "14:05", using a new formatter each call. If
	 * formatting throws, the empty string is returned instead.
	 */
	public static String formatTime(Date date) {
		String timeString = "";
		try {
			timeString = (new SimpleDateFormat("HH:mm")).format(date)
					.toString();
		} catch (Exception e) {

		}
		return timeString;
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the layout's own root parameters, so addView below
		// supplies fill-parent parameters explicitly.
		itemView = inflater.inflate(R.layout.widgetview_phone_call_item, null);

		typeText = (TextView) itemView
				.findViewById(R.id.widgetview_calllog_item_type);
		timerText = (TextView) itemView
				.findViewById(R.id.widgetview_calllog_item_timer);
		statusText = (TextView) itemView.findViewById(R.id.widgetview_calllog_item_status);

		addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * initViews must already have run, which the constructor ensures, because the three TextViews
	 * it finds are used here.
	 */
	public void bindEntry(CallLogEntry eventItem) {
		typeText.setText(eventItem.number);
		timerText.setText(formatTime(eventItem.date));
		statusText.setText(DateUtil.formatCallDuration(eventItem.duration));
	}
}
