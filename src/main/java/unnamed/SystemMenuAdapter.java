/*
 * Supplies ActionItem rows to the system menu grid from a list that SystemMenuDialog passes in.
 * Each row is inflated from one layout or reused, shows the item's title and badge image, and
 * takes the item's enabled flag. With no list the adapter reports zero items. setItems does not
 * notify the grid, so refresh must follow it.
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

import java.util.List;

class SystemMenuAdapter extends BaseAdapter{
	protected LayoutInflater inflater;
	private List items;

	final SystemMenuDialog dialog;

	public SystemMenuAdapter(SystemMenuDialog dialog,Context context)
	{
		super();
		this.dialog = dialog;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void bindIcon(ImageView icoView, ActionItem item)
	{
		// badge holds a drawable resource id. A value of 0 or less shows the transparent drawable.
		if (item.badge > 0)
		{
			icoView.setImageResource(item.badge);
		}
		else
		{
			icoView.setImageResource(R.drawable.transparent);
		}
	}

	/**
	 * Returns null only when there is no list. An out-of-range position throws from List.get.
	 */
	public ActionItem getMenuItem(int paramInt)
	{
		ActionItem item;
		if (this.items == null)
		{
			item = null;
		}
		else
		{
			item = (ActionItem) this.items.get(paramInt);
		}
		return item;
	}

	public void refresh()
	{
		this.notifyDataSetChanged();
	}

	public void setItems(List list)
	{
		this.items = list;
	}

	public int getCount()
	{
		int count;
		if (items == null)
		{
			count = 0;
		}
		else
		{
			count = items.size();
		}
		return count;
	}

	public Object getItem(int paramInt)
	{
		return getMenuItem(paramInt);
	}

	/**
	 * Returns the item's own id, or 0 when there is no list.
	 */
	public long getItemId(int position)
	{
		long id;
		ActionItem item = getMenuItem(position);
		if (item != null)
		{
			id = item.id;
		}
		else
		{
			id = 0L;
		}
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.widgetview_system_menu_item, parent, false);
		}
		// item is used without a null check, so this requires positions below getCount, with a
		// list present.
		ActionItem item = getMenuItem(position);
		((TextView) convertView.findViewById(R.id.widgetview_system_menu_item_name)).setText(item.title);
		this.bindIcon((ImageView) convertView.findViewById(R.id.widgetview_system_menu_item_ico), item);
		convertView.setEnabled(item.enabled);
		return convertView;
	}

}
