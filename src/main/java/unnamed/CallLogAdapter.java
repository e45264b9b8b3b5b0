/*
 * Binds call records to recycled list rows and turns taps on a row into numbered action callbacks.
 * getView fetches a CallRecord2 through getCallLog and reuses or inflates the row with its
 * CallLogViewHolder. It then sets the merge count, direction icon, missed-call tip, time, names
 * and colour. The row layout and its right-hand area both carry the position as their tag and
 * share one click listener and one long-click listener. These call notifyItemAction with codes 1
 * to 4, which reach listener as the index argument.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * 通话记录列表适配器
 */
public class CallLogAdapter extends BaseAdapter {
	/**
	 * Holder of the row bound most recently; each getView call replaces it, so it only means
	 * something during that call.
	 */
	private CallLogViewHolder holder;

	private ArrayList items;

	private int itemLayoutId;

	private LayoutInflater inflater;

	private Context context;
	/**
	 * Receives the action code and the CallRecord2 from notifyItemAction; while it is null, the
	 * click listeners do nothing.
	 */
	public IndexedValueListener listener = null;

	/**
	 * One instance is shared by every row; it reads the row position from the tag of the view that
	 * was pressed.
	 */
	OnLongClickListener longClickListener = new CallLogLongClickListener(this);

	OnClickListener clickListener = new CallLogClickListener(this);

	public CallLogAdapter(Context con, ArrayList items) {
		this.context = con;
		this.items = items;
		this.itemLayoutId = R.layout.widgetview_adapter_call_item;
	}

	/**
	 * Returns null for an out-of-range index or a null list entry, using the bounds check in
	 * getItem.
	 */
	public CallRecord2 getCallLog(int index) {
		Object item = this.getItem(index);
		if (item != null) {
			return (CallRecord2) item;
		}
		return null;
	}

	/**
	 * Passes the action code as the index, with the record at pos; that record is null when pos is
	 * out of range.
	 */
	void notifyItemAction(int pos, int action) {
		CallRecord2 item = getCallLog(pos);
		listener.onIndexedValue(action, item);
	}

	void setTypeColor(CallLogViewHolder holder, CallRecord2 callLog) {
		// Call type 2, which also gets the missed icon in getView, is shown in red. Every other
		// type is reset to black, which matters because rows are reused.
		if (callLog.callType == 2) {
			holder.nameView.setTextColor(ResourceUtils
					.getColorStateList(R.color.red_while));
		} else {
			holder.nameView.setTextColor(ResourceUtils
					.getColorStateList(R.color.black_while));
		}
	}

	void setNumberText(String tag, TextView textview) {
		textview.setText(StringUtil.isEmpty(tag) ? ResourceUtils
				.getString2(R.string.numberlist_phone_no) : tag);
	}

	/**
	 * True only when groupKey is not empty, is neither "+86" nor "0086", and the number does not
	 * already start with it. For example, groupKey "001" with number "5551234" gives true and
	 * shows "0015551234", while number "0015551234" gives false.
	 */
	boolean needsPrefix(CallRecord2 calllog) {
		return (calllog.groupKey != null &&
				!calllog.groupKey.equals("")&&
				!calllog.groupKey.equals("+86") &&
				!calllog.groupKey.equals("0086") &&
				!calllog.number.startsWith(calllog.groupKey));
	}

	/**
	 * Picks one of three layouts. A special record shows the configured default name with its
	 * number. A named record whose name differs from the number shows the name, the number and the
	 * tag. Otherwise the number itself becomes the name and the number line is hidden.
	 */
	void bindNames(CallLogViewHolder holder, CallRecord2 callLog) {
		boolean isServerNumber = callLog.isSpecial;
		if (isServerNumber) {
			holder.nameView.setText(CallConfig.defaultUserName);
			holder.numberView.setVisibility(View.VISIBLE);
			holder.areaView.setText(R.string.call_server_user_num);
			holder.numberView.setText(callLog.number);
		}else if (!StringUtil.isEmpty(callLog.name)
				&& !callLog.number.equals(callLog.name)) {
			holder.nameView.setText(callLog.name);

			holder.numberView.setVisibility(View.VISIBLE);

			holder.numberView.setText(needsPrefix(callLog) ? callLog.groupKey+callLog.number
					:callLog.number);
			
			setNumberText(callLog.tag, holder.areaView);
		} else {
			holder.numberView.setVisibility(View.GONE);

			holder.nameView.setText(needsPrefix(callLog) ? callLog.groupKey + callLog.number
					:callLog.number);
			setNumberText(callLog.tag, holder.areaView);
		}
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int index) {
		// getCount is zero for a null list, so this check also keeps items.get from running on
		// null.
		if (getCount() > 0 && index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallRecord2 callLog = getCallLog(position);
		// When there is no record at this position, the recycled view is returned unchanged, and
		// it may be null.
		if (callLog == null)
			return convertView;

		if (convertView == null) {
			// 获取布局填充器
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(itemLayoutId, null, false);
			holder = new CallLogViewHolder(this);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.widgetview_adpater_calllist_layout);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.widgetview_adpater_calllist_name);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.widgetview_adpater_calllist_phone);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.widgetview_adpater_calllist_area);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.widgetview_adpater_calllist_timer);
			holder.missedView = (TextView) convertView
					.findViewById(R.id.widgetview_adpater_calllist_miss_ring);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.widgetview_adpater_calllist_ico);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.widgetview_adpater_listitem_right_layout);
			holder.countView = (TextView) convertView
					.findViewById(R.id.widgetview_adpater_calllist_phone_count);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder that was set as its tag when it was first
			// inflated.
			holder = (CallLogViewHolder) convertView.getTag();
		}

		// Merged entries show their count in brackets, so 3 merged records show "(3)"; single
		// entries hide the count view.
		if (callLog.countMerged() > 1) {
			holder.countView.setText("(" + callLog.countMerged() + ")");
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		// Type 0 gets the outgoing icon, type 1 the incoming icon, and any other value the missed
		// icon.
		if (callLog.callType == 0) {
			holder.typeIcon.setImageResource(R.drawable.call_state_out);
		} else if (callLog.callType == 1) {
			holder.typeIcon.setImageResource(R.drawable.call_state_in);
		} else {
			holder.typeIcon.setImageResource(R.drawable.call_state_miss);
		}

		// The tip appears only for type 2 when updateTime is later than lastUpdate. The difference
		// is divided by 1000 before formatting, so 5000 becomes 5.
		if (callLog.callType == 2
				&& callLog.updateTime - callLog.lastUpdate > 0) {
			holder.missedView.setVisibility(View.VISIBLE);
			holder.missedView.setText(String.format(
					ResourceUtils.getString2(R.string.dial_log_miss_tip),
					(callLog.updateTime - callLog.lastUpdate) / 1000));
		} else {
			holder.missedView.setVisibility(View.GONE);
		}

		// The time is formatted against the current moment on every bind.
		Date today = new Date();
		String timeStr = DateUtil.formatChatTime(callLog.date, today);
		holder.timeView.setText(timeStr);
		// Position tags are rewritten on each bind, so a reused row reports its current position
		// to the click listeners.
		holder.rightLayout.setTag(position);
		holder.rightLayout.setOnClickListener(clickListener);
		holder.rightLayout.setOnLongClickListener(longClickListener);
		holder.layout.setTag(position);
		holder.layout.setOnClickListener(clickListener);
		holder.layout.setOnLongClickListener(longClickListener);
		bindNames(holder, callLog);
		setTypeColor(holder, callLog);
		return convertView;
	}

}
