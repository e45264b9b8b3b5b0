package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.IndexedValueListener;
import unnamed.RoundListItemView;
import unnamed.TextItem;

/**
 * A column of RoundListItemView rows, one per TextItem. A click reports the row's item id to
 * listener; setItemTip also finds its row by item id.
 */
public class RoundListView extends LinearLayout {
	public IndexedValueListener listener = null;

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Style 1 draws rounded rows. The item's size is its icon, bold its NEW tip and subtext the
	 * text on the right.
	 */
	public void setItems(ArrayList<TextItem> items, int style) {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			TextItem item = items.get(i);
			RoundListItemView row = new RoundListItemView(getContext());
			row.isFirst = i == 0;
			row.isLast = i == items.size() - 1;
			row.rounded = style == 1;
			row.position = item.id;
			row.itemClickListener = new IndexedValueListener() {
				@Override
				public void onIndexedValue(int index, Object value) {
					if (listener != null) {
						listener.onIndexedValue(index, value);
					}
				}
			};
			row.setTitleAndIcon(item.text, item.size, item.bold);
			row.setContext(item.subtext);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setItemTip(int itemId, boolean visible) {
		for (int i = 0; i < getChildCount(); i++) {
			RoundListItemView row = (RoundListItemView) getChildAt(i);
			if (row.position == itemId) {
				row.setNewTipVisible(visible);
			}
		}
	}
}
