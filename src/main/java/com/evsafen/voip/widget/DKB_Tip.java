/*
 * A one-row tip bar shown with the dial keypad: a left panel, an input text area and a right icon,
 * each wired to one shared click handler, with a separate long-click handler on the icon. The
 * layout is inflated straight into this view and its height is taken from
 * MainBarMenu.getTabBarHeight(). setInputText shows a string or string resource and, on screens
 * narrower than 1000 pixels, shrinks the font as the text grows past 8 characters.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.DialTipClickListener;
import unnamed.DialTipLongClickListener;
import unnamed.IndexedValueListener;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;

public class DKB_Tip extends LinearLayout {
	
	View rootView;
	Context context = null;
	public IndexedValueListener listener = null;
	LinearLayout leftPanel;
	TextView inputText;
	ImageView rightIcon;
	LinearLayout inputLayout;
	
	public DKB_Tip(Context context, AttributeSet ats) {
		super(context, ats);
		this.context = context;
		initViews();
	}

	public DKB_Tip(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
        if(rootView == null) {
			LayoutInflater layoutInflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with this view as the attached parent, so findViewById on this finds the
			// children and the root keeps its XML layout params.
			rootView = layoutInflater.inflate(R.layout.widgetview_dial_keyboard_tip,
					this, true);
			
			LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.widgetview_dial_keyboard_tip_main);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
			// Matches the bar's height to the bottom tab bar height; this edits the existing
			// params object in place.
			layoutParams.height = MainBarMenu.getTabBarHeight();
			
			leftPanel = (LinearLayout)this.findViewById(R.id.widgetview_dial_keyboard_tip_left);
			inputText = (TextView)this.findViewById(R.id.widgetview_dial_keyboard_tip_input);
			rightIcon = (ImageView)this.findViewById(R.id.widgetview_dial_keyboard_tip_right);
			inputLayout = (LinearLayout)this.findViewById(R.id.widgetview_dial_keyboard_tip_input_layout);
			bindListeners();
        }
	}
	/**
	 * Overrides the default look with a black bar and a fixed 48-unit scaled height; it relies on
	 * initViews having run, which both constructors ensure.
	 */
	public void applyGreenStyle(){
		LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.widgetview_dial_keyboard_tip_main);
		linearLayout.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
		layoutParams.height = ScreenUtil.scalePixels(48);
		inputLayout.setBackgroundResource(R.drawable.dial_green_bg);
	}
	
	void bindListeners(){
		leftPanel.setOnClickListener(clickListener);
    	// 输入号码区域
		inputLayout.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
		// Only the right icon has a long-click handler; the left panel and input area react to
		// plain clicks only.
		rightIcon.setOnLongClickListener(new DialTipLongClickListener(this));
	}
    
	View.OnClickListener clickListener = new DialTipClickListener(this);
	
	/**
	 * True when the displayed input text has at least one character, false when it is empty.
	 */
	public boolean getCanShowTip(){
		return inputText.getText().length() > 0;
	}
	public void setInputText(int resId){
		String text = ResourceUtils.getString2(resId);
		setInputText(text);
	}
	public void setInputText(String text){
		inputText.setText(text);
		// On screens 1000 pixels wide or more the text size is left as it was.
		if(ScreenUtil.screenWidth < 1000){
			if(text.length() > 8){
				// The size drops 1.1 per character past 8, e.g. 11 characters give 17 - 3 * 1.1 =
				// 13.7; 8 or fewer keep 17.
				float size = (float)(17 - (text.length() - 8) * 1.1);
				inputText.setTextSize(size);
			}
			else{
				inputText.setTextSize(17);
			}
		}
	}
}
