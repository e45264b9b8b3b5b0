/*
 * Feeds an expandable list whose groups are ItemGroup objects in an ArrayList, each holding child
 * ItemGroups in its entries list. Group and child rows inflate the same layout and cache their two
 * text views in a PublicContactViewHolder kept as the view tag. Group rows hide the second line
 * and show the name with the child count in brackets. Child rows indent the name, shrink it and
 * show the title on the second line.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

/**
 * 陌生人（即公共联系人）列表适配器（以好友分类结构显示）
 */

public class PublicContactExpandableAdapter extends BaseExpandableListAdapter{
	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	private ArrayList groups;		
	/**
	 * Holder of the row most recently created or recycled; every getGroupView and getChildView
	 * call overwrites it.
	 */
	private PublicContactViewHolder holder;	
	
	public IndexedValueListener callback = null;

	public PublicContactExpandableAdapter(Context context, ArrayList groups) {
		super();
		this.context = context;
		this.groups = groups;
		layoutRes = R.layout.widgetview_adapter_public_contact_item;
	}

	/**
	 * Null when there are no groups or the position is out of range.
	 */
	public ItemGroup getGroupAt(int position) {
		return getGroupCount() > 0 && position >= 0
				&& position < groups.size() ? (ItemGroup) groups.get(position)
				: null;
	}

	/**
	 * Null for a missing group, for an empty group, or for a child position past the end of
	 * entries.
	 */
	public ItemGroup getChildAt(int groupPosition, int childPosition) {
		ItemGroup ret = null;

		ItemGroup g = getGroupAt(groupPosition);

		if (g != null && g.getCount() > 0) {

			if (childPosition < g.entries.size())
				ret = (ItemGroup) g.entries.get(childPosition);
		}

		return ret;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildAt(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View localView = convertView;

		final ItemGroup item = getChildAt(groupPosition, childPosition);
		
		// A missing child returns convertView as given, which may be null.
		if (item != null) {

			if (localView == null) {

				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				localView = inflater.inflate(layoutRes, null, false);

				holder = new PublicContactViewHolder(this);
				holder.nameView = (TextView) localView
						.findViewById(R.id.adapter_public_contact_item_name);
				holder.phoneView = (TextView) localView
						.findViewById(R.id.adapter_public_contact_item_phone);

				// Second-line visibility is set only when a child row is inflated; recycled rows
				// keep the visibility they already had.
				holder.phoneView.setVisibility(View.VISIBLE);

				localView.setTag(holder);

			} else {

				holder = (PublicContactViewHolder) localView.getTag();

			}

			// Padding and text size are set on every bind, since group rows apply their own
			// padding to the same layout.
			holder.nameView.setPadding(20, 0, 0, 0);
			
			holder.nameView.setTextSize(15f);

			holder.nameView.setText(item.name);
			
			holder.phoneView.setText(item.title);
		}

		return localView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int ret = 0;

		ItemGroup g = getGroupAt(groupPosition);

		// Zero for a missing group.
		if (g != null)
			ret = g.getCount();

		return ret;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupAt(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		long ret = 0;

		ItemGroup g = getGroupAt(groupPosition);

		if (g != null) {

			// The group's own id, or 0 when the position has no group.
			ret = g.id;
		}

		return ret;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View localView = convertView;

		final ItemGroup item = getGroupAt(groupPosition);
		if (item != null) {

			if (localView == null) {

				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				localView = inflater.inflate(layoutRes, null, false);

				holder = new PublicContactViewHolder(this);
				holder.nameView = (TextView) localView
						.findViewById(R.id.adapter_public_contact_item_name);
				holder.phoneView = (TextView) localView
						.findViewById(R.id.adapter_public_contact_item_phone);

				holder.phoneView.setVisibility(View.GONE);

				localView.setTag(holder);

			} else {

				holder = (PublicContactViewHolder) localView.getTag();

			}

			holder.nameView.setPadding(0, 0, 0, 0);
			
			// For example, a group named Friends with 3 children reads Friends(3).
			holder.nameView.setText(item.name + "(" + item.getCount() + ")");
		}

		return localView;
	}

	/**
	 * Ids are child positions or group ids that can move, so the list does not rely on them across
	 * data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
