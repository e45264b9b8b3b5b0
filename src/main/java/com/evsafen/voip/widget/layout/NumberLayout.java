package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.ContactItem2;
import unnamed.IndexedValueListener;
import unnamed.NumberListItemView;

/**
 * The numbers of a contact or a call, one NumberListItemView row each. A tap on a row reaches
 * listener with 0 (left part) or 1 (right part) and the number.
 */
public class NumberLayout extends LinearLayout {
	public boolean selectable = true;
	public IndexedValueListener listener = null;

	public NumberLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * The row whose number equals number is highlighted; the last row has no bottom line.
	 */
	public void setNumbers(ArrayList items, String number) {
		removeAllViews();
		if (items == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			ContactItem2 item = (ContactItem2) items.get(i);
			NumberListItemView row = new NumberListItemView(this, getContext());
			row.listener = listener;
			row.selected = selectable;
			row.expanded = true;
			row.bottomLineVisible = i < items.size() - 1;
			row.highlighted = number != null && number.equals(item.value);
			row.bind(item);
			addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
