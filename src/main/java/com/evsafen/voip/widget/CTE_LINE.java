/*
 * Separator row with a left and a right label, rebuilt from a layout each time the left text is
 * set. setLeftText must run before setContentRightText, because it inflates the layout and stores
 * the right label that the latter writes to.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.ResourceUtils;

public class CTE_LINE extends LinearLayout{
	private Context context;

	public CTE_LINE(Context context) {
		super(context);
		this.context = context;
	}
	public CTE_LINE(Context mcontext, AttributeSet attrs) {
		super(mcontext, attrs);
		this.context = mcontext;
	}

	private TextView rightText;

	public void setLeftTextResource(int resourceId) {
		setLeftText(ResourceUtils.getString2(resourceId));
	}

	public void setLeftText(String textValue) {
		// Clears old children so repeated calls do not stack rows.
		this.removeAllViews();
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached to this view directly, so rootView is this layout and the lookups search its
		// new children.
		View rootView = mInflater.inflate(R.layout.widgetview_contact_edit_splite, this, true);
		TextView leftText = (TextView) rootView.findViewById(R.id.widgetview_edit_contact_splite_text_left);
		leftText.setText(textValue);
		// Replaced on each setLeftText, so right text set earlier is lost with the old row.
		rightText = (TextView) rootView.findViewById(R.id.widgetview_edit_contact_splite_text_right);
	}

	public void setContentRightText(int resourceId) {
		setContentRightText(ResourceUtils.getString2(resourceId));
	}

	public void setContentRightText(String textValue) {
		rightText.setText(textValue);
	}
}
