/*
 * Lists contact search results and highlights the matched part of each name or number. getFilter
 * builds one ItemFilter over the current list on first use. Its results come back through
 * AdapterUpdateListener into updateItems, which swaps the list through setItems and reports the
 * new count to listener with index 0. Row taps reach listener as codes 1 to 4 through
 * ItemClickListener and ItemLongClickListener, with the ContactSnapshot at the tagged position.
 * setListView must be called before setItems, which locks on that list view and toggles it.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

/**
 * 联系人列表适配器
 */
public class SearchResultAdapter extends BaseAdapter implements Filterable {
	/**
	 * 数据
	 */
	private ArrayList items;

	/**
	 * 内容视图ID
	 */
	private int itemLayoutId;

	/**
	 * 绑定控件
	 */
	private SearchViewHolder holder;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 视图填充器
	 */
	private LayoutInflater inflater;

	public ListView listView;

	/**
	 * 列表过滤器
	 */
	private ItemFilter filter;

	public SearchResultAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.itemLayoutId = R.layout.widgetview_adapter_dial_contact_item;
	}

	/**
	 * Receives index 0 with the new count after updateItems, and action codes 1 to 4 with a
	 * ContactSnapshot from the row listeners.
	 */
	public IndexedValueListener listener = null;

	OnLongClickListener longClickListener = new ItemLongClickListener(this);

	OnClickListener clickListener = new ItemClickListener(this);

	public ContactSnapshot getContactAt(int index) {
		return getContact(index);
	}

	public ContactSnapshot getContact(int index) {

		if (getCount() > 0 && index >= 0 && index < items.size()) {
			return (ContactSnapshot) items.get(index);
		}
		return null;
	}

	/**
	 * The snapshot is null when pos is out of range; listener must be non-null, which the click
	 * listeners check first.
	 */
	void notifyItemAction(int pos, int type) {
		ContactSnapshot item = getContactAt(pos);
		listener.onIndexedValue(type, item);
	}

	public void setListView(ListView view) {
		listView = view;
	}

	/**
	 * Runs the filter again with its last constraint so the results follow changed data; without a
	 * filter, only the views are redrawn.
	 */
	public void refresh() {
		notifyDataSetChanged();
		if (filter != null) {
			filter.filter(filter.getConstraint());
		}
	}

	/**
	 * Hides the list view while the list reference is swapped and the change announced, then lays
	 * it out and shows it again. Locking on listView and on the current list requires both to be
	 * non-null.
	 */
	public void setItems(ArrayList items) {

		synchronized (listView) {
			listView.setVisibility(View.GONE);
			synchronized (this) {
				synchronized (this.items) {
					this.items = items;
					notifyDataSetChanged();
				}
			}
			listView.requestLayout();
			listView.setVisibility(View.VISIBLE);

		}
	}

	public void resetFilter() {
		if (filter != null) {
			filter.requestReset();
		}
	}

	/**
	 * Synchronized on the adapter. After the swap it reports the size of the new list, so 7
	 * results give onIndexedValue(0, 7).
	 */
	synchronized void updateItems(ArrayList children) {
		setItems(children);
		if (listener != null) {
			listener.onIndexedValue(0, this.getCount());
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
	public Filter getFilter() {
		// The filter is created once, with the list held at that moment; setItems does not pass
		// its new list to it.
		if (filter == null) {
			filter = new ItemFilter(items, new AdapterUpdateListener(this));
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactSnapshot item = getContactAt(position);
		if (item == null) {
			return convertView;
		}

		if (convertView == null) {
			// 获取布局填充器
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(itemLayoutId, null, false);
			holder = new SearchViewHolder(this);
			holder.contactLayout = (LinearLayout) convertView
					.findViewById(R.id.widgetview_adapter_call_contact_layout);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.widgetview_adapter_call_contact_Name);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.widgetview_adpater_listitem_right_layout);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.widgetview_adapter_call_contact_Phone);
			convertView.setTag(holder);
		} else
			holder = (SearchViewHolder) convertView.getTag();

		// An empty name falls back to the label.
		holder.nameView.setText(StringUtil.isEmpty(item.name) ? item.label
				: item.name);
		holder.nameView.setFocusable(false);
		holder.rightLayout.setTag(position);
		holder.rightLayout.setOnClickListener(clickListener);
		holder.rightLayout.setOnLongClickListener(longClickListener);
		holder.contactLayout.setTag(position);
		holder.contactLayout.setOnClickListener(clickListener);
		holder.contactLayout.setOnLongClickListener(longClickListener);
		// An Integer payload marks a number match. extra holds the end, and the label characters
		// from payload to extra are coloured in the phone line, so payload 3 and extra 7 colour
		// characters 3 to 6. Any other payload is read as a list [start, end] over the name, which
		// is then shown coloured with the plain label below it.
		if (item.payload != null) { // 高亮匹配区间
			try {
				String searchStart = null;
				if (item.payload.getClass().equals(Integer.class)) {// 搜索号码
					searchStart = item.label;
					SpannableStringBuilder style = new SpannableStringBuilder(
							searchStart);
					style.setSpan(new ForegroundColorSpan(ResourceUtils
							.getColor2(R.color.search_result_text)),
							(Integer) item.payload, (Integer) item.extra,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.phoneView.setText(style);
				} else {// 搜索姓名或拼音
					ArrayList<Integer> labelRange = (ArrayList<Integer>) item.payload;
					searchStart = item.name;
					SpannableStringBuilder style = new SpannableStringBuilder(
							searchStart);
					if (labelRange != null) {
						style.setSpan(new ForegroundColorSpan(ResourceUtils
								.getColor2(R.color.search_result_text)),
								labelRange.get(0), labelRange.get(1),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.nameView.setText(style);
						holder.phoneView.setText(item.label);
					}
				}
			} catch (Exception e) {
				// A payload of the wrong type or a span out of range ends up here, and the row
				// shows the plain label instead.
				holder.phoneView.setText(item.label);
				Logger2.logException(e);
			}

		} else {
			holder.phoneView.setText(item.label);
		}

		return convertView;
	}

}
