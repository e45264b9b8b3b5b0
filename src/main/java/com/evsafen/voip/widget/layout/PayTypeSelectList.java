package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

import unnamed.ArrowToggleClickListener;
import unnamed.IndexedValueListener;
import unnamed.PayType;
import unnamed.PayTypeButtonClickListener;
import unnamed.PayTypeEditWatcher;
import unnamed.PayTypeItemClickListener;

/**
 * The pay methods of a product, one row each. A tap on a plain row, or the submit button of a card
 * row (card number and PIN), reports (1, payType) to listener. The row of defaultPayType starts
 * selected, and a card row opens with its inputs.
 */
public class PayTypeSelectList extends LinearLayout {
	public int defaultPayType = -1;
	public IndexedValueListener listener;
	ArrayList<PayType> payTypes = new ArrayList<PayType>();
	ArrayList<View> rows = new ArrayList<View>();

	public PayTypeSelectList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setPayTypes(ArrayList<PayType> types) {
		removeAllViews();
		rows.clear();
		payTypes = types;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < types.size(); i++) {
			PayType payType = types.get(i);
			payType.selected = payType.code == defaultPayType;
			View row = inflater.inflate(R.layout.widgetview_paymodel_item, this, false);
			View header = row.findViewById(R.id.widgetview_paymodel_item_group);
			View content = row.findViewById(R.id.widgetview_paymodel_item_content);
			((ImageView) row.findViewById(R.id.widgetview_paymodel_item_ico)).setImageResource(payType.getIconRes());
			((TextView) row.findViewById(R.id.widgetview_paymodel_item_title)).setText(payType.getTitle());
			header.setSelected(payType.selected);
			if (payType.isCarrier()) {
				header.setTag(content);
				header.setOnClickListener(new ArrowToggleClickListener(this));
				EditText numInput = bindInput(row, i, true, payType);
				EditText pwdInput = bindInput(row, i, false, payType);
				PayTypeButtonClickListener click = new PayTypeButtonClickListener(this, numInput, pwdInput);
				row.findViewById(R.id.widgetview_paymodel_item_num_input_chooseimg).setOnClickListener(click);
				row.findViewById(R.id.widgetview_paymodel_item_pwd_input_chooseimg).setOnClickListener(click);
				View submit = row.findViewById(R.id.widgetview_paymodel_item_submit);
				submit.setTag(i);
				submit.setOnClickListener(click);
				content.setVisibility(payType.selected ? VISIBLE : GONE);
				((ImageView) row.findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(payType.selected ? R.drawable.ui_button_arrow_down_bg : R.drawable.ui_button_arrow_bg);
			} else {
				header.setTag(i);
				header.setOnClickListener(new PayTypeItemClickListener(this));
				row.findViewById(R.id.widgetview_paymodel_item_group_arrow_ico).setVisibility(GONE);
				content.setVisibility(GONE);
			}
			rows.add(row);
			addView(row);
		}
	}

	private EditText bindInput(View row, int index, boolean isNumber, PayType payType) {
		EditText input = (EditText) row.findViewById(isNumber ? R.id.widgetview_paymodel_item_num_input : R.id.widgetview_paymodel_item_pwd_input);
		View clear = row.findViewById(isNumber ? R.id.widgetview_paymodel_item_num_input_chooseimg : R.id.widgetview_paymodel_item_pwd_input_chooseimg);
		input.setHint(payType.getLabel(!isNumber));
		int length = isNumber ? payType.getNumLength(true) : payType.getPinLength(true);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		PayTypeEditWatcher watcher = new PayTypeEditWatcher(this, input, clear);
		watcher.index = index;
		watcher.isNumberInput = isNumber;
		input.addTextChangedListener(watcher);
		clear.setVisibility(GONE);
		return input;
	}

	public PayType getPayType(int index) {
		return index >= 0 && index < payTypes.size() ? payTypes.get(index) : null;
	}

	/** Opens or closes the inputs of every card row. */
	public void setAllExpanded(boolean expanded) {
		for (View row : rows) {
			View content = row.findViewById(R.id.widgetview_paymodel_item_content);
			if (row.findViewById(R.id.widgetview_paymodel_item_group).getTag() == content) {
				content.setVisibility(expanded ? VISIBLE : GONE);
				((ImageView) row.findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(expanded ? R.drawable.ui_button_arrow_down_bg : R.drawable.ui_button_arrow_bg);
			}
		}
	}

	public void focusInput(EditText input) {
		input.requestFocus();
		input.setSelection(input.getText().length());
	}

	public void setSelectEnabled(boolean enabled) {
		for (View row : rows) {
			row.findViewById(R.id.widgetview_paymodel_item_group).setEnabled(enabled);
			row.findViewById(R.id.widgetview_paymodel_item_submit).setEnabled(enabled);
		}
	}

	/** Shows the input's text in red until it holds all the digits its pay type needs. */
	public void refreshItem(TextView input, PayType payType, boolean isNumber) {
		int digits = (isNumber ? payType.getNumDigits() : payType.getPinDigits()).length();
		boolean complete = digits == (isNumber ? payType.getNumLength(false) : payType.getPinLength(false));
		input.setTextColor(complete ? Color.BLACK : Color.RED);
	}
}
