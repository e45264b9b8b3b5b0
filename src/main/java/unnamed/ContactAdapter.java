/*
 * Shows contacts from an OrderedMap as rows with an avatar and a name. getView looks up a
 * ContactSnapshot by position through getContactAt. It inflates a row and its ContactViewHolder
 * for each new view, or takes the holder from the tag of a reused view, then rebinds the fields.
 * The inflater is created on first use and kept.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

/**
 * 联系人列表适配器
 */
public class ContactAdapter extends BaseAdapter {
	/**
	 * 数据
	 */
	private OrderedMap source; 

	/**
	 * 内容视图ID
	 */
	private int itemLayoutId;

	/**
	 * 绑定控件
	 */
	private ContactViewHolder holder;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 视图填充器
	 */
	private LayoutInflater inflater;

	public ContactAdapter(Context context, OrderedMap source) {
		this.context = context;
		this.source = source;
		this.itemLayoutId = R.layout.widgetview_adapter_contact_item;
	}

	public ContactSnapshot getContactAt(int index) {
		return getContact(index);
	}

	/**
	 * Reads by position through OrderedMap.getAt; a null source or an index outside 0 to size-1
	 * gives null.
	 */
	public ContactSnapshot getContact(int index) {

		if (getCount() > 0 && index >= 0 && index < source.size()) {
			return (ContactSnapshot) source.getAt(index);
		}
		return null;
	}

	@Override
	public int getCount() {
		if (source != null) {
			return source.size();
		}
		return 0;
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
		// When there is no contact at this position, the recycled view is returned as it is, and
		// it may be null.
		if (item == null) {
			return convertView;
		}

		if (convertView == null) {
			// 获取布局填充器
			if (inflater == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			// 初始化布局
			convertView = inflater.inflate(itemLayoutId, null, false);
			holder = new ContactViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.widgetview_adapter_contact_item_name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.widgetview_adapter_contact_item_phone);
			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.widgetview_adapter_contact_item_picture);
			holder.letterView = (TextView) convertView
					.findViewById(R.id.widgetview_adapter_contact_item_letter_textview);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.widgetview_adapter_contact_item_right);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// The letter header and the phone line are hidden and the right icon is shown on every
		// bind, so a reused row keeps no earlier state.
		holder.letterView.setVisibility(View.GONE);
		holder.phoneView.setVisibility(View.GONE);
		holder.rightIcon.setVisibility(View.VISIBLE);
		
		// A non-null payload is used as an Integer drawable resource for the avatar; otherwise the
		// default avatar is set.
		if(item.payload != null) {
			holder.pictureView.setImageResource((Integer) item.payload);
		}else {
			holder.pictureView.setImageResource(R.drawable.user_header_default); 
		}
		
		holder.nameView.setText(item.name);

		return convertView;
	}

}
