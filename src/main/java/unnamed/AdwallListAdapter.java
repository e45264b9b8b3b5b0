/*
 * Adapts ad wall entries for a list view: AdwallAppItem rows come from a shared OrderedMap and are
 * bound to reused row layouts through AdwallViewHolder. The row count is a snapshot taken in
 * notifyDataSetChanged, so rows added to the map appear only after refresh or setDataList.
 * setDataList and refresh both lock on the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.TextViewOblique;

public class AdwallListAdapter
		extends BaseAdapter {
	private OrderedMap dataList;
	/**
	 * The rows the list view was last told of. The loader adds to dataList on its own thread, and
	 * those rows count from the refresh it posts.
	 */
	private int count;
	private LayoutInflater inflater;

	public AdwallListAdapter(Context paramContext) {
		this.inflater = LayoutInflater.from(paramContext);
	}

	/**
	 * Returns null for an empty snapshot or a position outside the map; the position is checked
	 * against the live map size, not the snapshot.
	 */
	public AdwallAppItem getEntry(int paramInt) {
		if ((getCount() > 0) && (paramInt >= 0) && (paramInt < this.dataList.size())) {
			return (AdwallAppItem) this.dataList.getAt(paramInt);
		}
		return null;
	}

	public void refresh() {
		synchronized (this) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears the previous map before replacing it, so a caller still holding the old map sees it
	 * emptied.
	 */
	public void setDataList(OrderedMap paramOrderedMap) {
		synchronized (this) {
			if (this.dataList != null) {
				this.dataList.clear();
			}
			this.dataList = null;
			this.dataList = paramOrderedMap;
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Takes the snapshot before notifying, so the list view reads the new size from getCount.
		this.count = this.dataList != null ? this.dataList.size() : 0;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int paramInt) {
		return getEntry(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		AdwallAppItem localAdwallAppItem = getEntry(paramInt);
		if (localAdwallAppItem == null) {
			return null;
		}
		AdwallViewHolder localAdwallViewHolder = null;
		// A row is inflated only when none is given for reuse; its subviews are found once and
		// kept in a holder set as the row's tag.
		if (paramView == null) {
			localAdwallViewHolder = new AdwallViewHolder(this);
			paramView = this.inflater.inflate(R.layout.widgetview_adapter_adwall_item, null);
			localAdwallViewHolder.haveLayout = ((LinearLayout) paramView.findViewById(R.id.widgetview_adapter_adwall_item_have_layout));

			localAdwallViewHolder.icon = ((ImageView) paramView.findViewById(R.id.widgetview_adapter_adwall_item_image));

			localAdwallViewHolder.hotImage = ((TextViewOblique) paramView.findViewById(R.id.widgetview_adapter_adwall_item_hot_image));

			localAdwallViewHolder.nameText = ((TextView) paramView.findViewById(R.id.widgetview_adapter_adwall_item_name));

			localAdwallViewHolder.bodyText = ((TextView) paramView.findViewById(R.id.widgetview_adapter_adwall_item_body));

			localAdwallViewHolder.haveText = ((TextView) paramView.findViewById(R.id.widgetview_adapter_adwall_item_have_text));

			localAdwallViewHolder.moneyText = ((TextView) paramView.findViewById(R.id.widgetview_adapter_adwall_item_money));

			paramView.setTag(localAdwallViewHolder);
		} else {
			localAdwallViewHolder = (AdwallViewHolder) paramView.getTag();
		}
		// Set on every bind because rows are reused: even positions get the default background,
		// odd ones gray.
		if (paramInt % 2 == 0) {
			paramView.setBackgroundResource(R.drawable.listitem_default_bg);
		} else {
			paramView.setBackgroundResource(R.drawable.listitem_gray_bg);
		}
		localAdwallViewHolder.nameText.setText(localAdwallAppItem.name);
		localAdwallViewHolder.bodyText.setText(localAdwallAppItem.description);
		// Rows of type -100 hide the whole reward area.
		if (localAdwallAppItem.type == -100) {
			localAdwallViewHolder.haveLayout.setVisibility(View.GONE);
		} else {
			localAdwallViewHolder.haveLayout.setVisibility(View.VISIBLE);
			// A reward of zero or less blanks the amount and leaves the label's text and
			// background as they were; a positive one shows, e.g., "+50" and the label, with
			// background by labelStyle: 2 yellow, 1 green, anything else red.
			if (localAdwallAppItem.reward <= 0) {
				localAdwallViewHolder.moneyText.setText("");
			} else {
				localAdwallViewHolder.moneyText.setText("+" + localAdwallAppItem.reward);

				localAdwallViewHolder.haveText.setText(localAdwallAppItem.rewardLabel);
				switch (localAdwallAppItem.labelStyle) {
					case 2:
						localAdwallViewHolder.haveText.setBackgroundResource(R.drawable.widgetview_adapter_adwall_type_yellow);
						break;
					case 1:
						localAdwallViewHolder.haveText.setBackgroundResource(R.drawable.widgetview_adapter_adwall_type_green);
						break;
					default:
						localAdwallViewHolder.haveText.setBackgroundResource(R.drawable.widgetview_adapter_adwall_type_red);
				}
			}
		}
		// The icon is looked up as a user file in the AppImg category, named after the icon URL
		// without its extension; a missing file or a failed decode shows the default icon.
		String str1 = StorageManager.getFileNameWithoutExt(localAdwallAppItem.iconUrl);

		String str2 = StorageManager.resolveFile(StorageLocation.USER, FileCategory.AppImg, str1, true);
		if (str2 != null) {
			Bitmap localBitmap = BitmapUtils.decodeFile(str2);
			if (localBitmap != null) {
				localAdwallViewHolder.icon.setImageBitmap(localBitmap);
			} else {
				localAdwallViewHolder.icon.setImageResource(R.drawable.image_default_ico);
			}
		} else {
			localAdwallViewHolder.icon.setImageResource(R.drawable.image_default_ico);
		}
		// Hidden when hotText is empty, since a reused row may still show the badge from an
		// earlier item.
		if (!StringUtil.isEmpty(localAdwallAppItem.hotText)) {
			localAdwallViewHolder.hotImage.setText(localAdwallAppItem.hotText);
			localAdwallViewHolder.hotImage.setVisibility(View.VISIBLE);
		} else {
			localAdwallViewHolder.hotImage.setVisibility(View.GONE);
		}
		return paramView;
	}
}
