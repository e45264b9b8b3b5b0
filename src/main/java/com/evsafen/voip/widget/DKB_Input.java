/*
 * A numeric dial keypad view of twelve image buttons: ten digit keys plus a left and a right key,
 * routed to one shared click handler and one shared long-click handler. Each constructor inflates
 * the key layout once, looks up every button, adds the layout as this view's child and attaches
 * the handlers. An integer mode is read from XML attributes before inflation. Mode 2 (set from XML
 * or later through switchToCallMode) swaps every key to the call-style images and per-position
 * border backgrounds, and also decides at build time whether the helper's height adjustment is
 * applied.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalnenor.packet_b.R;

import unnamed.AttrIds;
import unnamed.DialKeyClickListener;
import unnamed.DialKeyLongClickListener;
import unnamed.IndexedValueListener;
import unnamed.ScreenLayoutHelper;

public class DKB_Input extends LinearLayout {
	
	/**
	 * Inflated key layout; the null check in initViews uses it so the buttons are looked up and
	 * added only once per instance.
	 */
	View  rootView;
	Context context = null;
	/**
	 * Public slot for an external callback; nothing in this class reads it, so whoever assigns it
	 * decides how it is used.
	 */
	public IndexedValueListener listener = null;
	/**
	 * Display mode read from the styled attribute at index 0, defaulting to 0; only the value 2
	 * changes behaviour here.
	 */
	public int keyboardMode = 0;
	/* define all the key buttons */
	private ImageButton key0Button, key1Button, key2Button, key3Button,
						key4Button, key5Button, key6Button, key7Button,
						key8Button, key9Button, startKeyButton, poundKeyButton;

	public DKB_Input(Context context, AttributeSet ats) {
		super(context, ats);
		this.context = context;
		// Mode must be read before initViews, because createLayoutParams checks it when the layout
		// is first added.
		TypedArray a = context.obtainStyledAttributes(ats, AttrIds.input_panel_model);
		this.keyboardMode = a.getInteger(0, 0);
		a.recycle();
		initViews();
		// Call-style images are applied only after initViews has looked up the buttons; calling
		// earlier would dereference null fields.
		if(this.keyboardMode == 2)
			applyCallKeyImages();
	}

	/**
	 * Code-only constructor: no attributes are read, so the mode stays 0 and the plain dial images
	 * remain.
	 */
	public DKB_Input(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
        if(rootView == null) {
			LayoutInflater layoutInflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the layout's root-level layout params are not kept;
			// createLayoutParams then builds them.
			rootView = layoutInflater.inflate(R.layout.widgetview_dial_keyboard,
					null, false);
			/* find all needed controls */
			startKeyButton = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_left);
			poundKeyButton = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_right);
			key0Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_0);
			key1Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_1);
			key2Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_2);
			key3Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_3);
			key4Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_4);
			key5Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_5);
			key6Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_6);
			key7Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_7);
			key8Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_8);
			key9Button = (ImageButton) rootView.findViewById(R.id.widgetview_dial_keyboard_key_9);
			
			// The params depend on keyboardMode, so in the code-only constructor the non-call
			// height rule always applies.
			LinearLayout.LayoutParams layoutParams = createLayoutParams();
	        this.addView(rootView, layoutParams);
	        
			// The listener fields are set by field initializers, which run after super() and
			// before any constructor body, so they are non-null here.
			bindListeners();
        }
	}
	
	  LinearLayout.LayoutParams createLayoutParams() {
		  // After a null-parent inflate this is normally null, which leads to the full-width,
		  // wrap-content fallback below.
		  LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rootView.getLayoutParams();
	        if(layoutParams == null){
	        	layoutParams = new LinearLayout.LayoutParams(
		        		LayoutParams.FILL_PARENT, 
		        		LayoutParams.WRAP_CONTENT);
	        }
	        layoutParams.gravity = Gravity.CENTER;
	        // Only outside mode 2 is the height handed to the helper; the call-mode layout keeps
	        // wrap-content height. A later switchToCallMode does not redo this step.
	        if(this.keyboardMode != 2) ScreenLayoutHelper.applyListHeight(layoutParams);
	        return layoutParams;
	    }
	  /**
	   * 
	   * bindListeners<br>
	   * <p>
	   * 点击事件绑定。<br>
	   *
	   */
	void bindListeners() {
		// All twelve buttons share one handler built with this view, so the handler has to tell
		// the keys apart by the clicked view.
		startKeyButton.setOnClickListener(clickListener);
		poundKeyButton.setOnClickListener(clickListener);
		key0Button.setOnClickListener(clickListener);
		key1Button.setOnClickListener(clickListener);
		key2Button.setOnClickListener(clickListener);
		key3Button.setOnClickListener(clickListener);
		key4Button.setOnClickListener(clickListener);
		key5Button.setOnClickListener(clickListener);
		key6Button.setOnClickListener(clickListener);
		key7Button.setOnClickListener(clickListener);
		key8Button.setOnClickListener(clickListener);
		key9Button.setOnClickListener(clickListener);
		                     
		startKeyButton.setOnLongClickListener(longClickListener);
		poundKeyButton.setOnLongClickListener(longClickListener);
		key0Button.setOnLongClickListener(longClickListener);
		key1Button.setOnLongClickListener(longClickListener);
		key2Button.setOnLongClickListener(longClickListener);
		key3Button.setOnLongClickListener(longClickListener);
		key4Button.setOnLongClickListener(longClickListener);
		key5Button.setOnLongClickListener(longClickListener);
		key6Button.setOnLongClickListener(longClickListener);
		key7Button.setOnLongClickListener(longClickListener);
		key8Button.setOnLongClickListener(longClickListener);
		key9Button.setOnLongClickListener(longClickListener);
	}
	
	
	/**
	 * Changes only the mode and the key images; the layout params chosen at construction are left
	 * as they were.
	 */
	public void switchToCallMode(){
		this.keyboardMode = 2;
		this.applyCallKeyImages();
	}
	
	
	/**
	 * Sets a glyph image on each key, then a border background chosen by grid position: keys 1-3
	 * get top-row edges, 4-6 and 7-9 both reuse middle-row edges, and the left key, 0 and the
	 * right key get bottom-row edges.
	 */
	void applyCallKeyImages(){
		/*水平方分键盘*/
		key0Button.setImageResource(R.drawable.widgetview_call_keyboard_key_0_bg);
		key1Button.setImageResource(R.drawable.widgetview_call_keyboard_key_1_bg);
		key2Button.setImageResource(R.drawable.widgetview_call_keyboard_key_2_bg);
		key3Button.setImageResource(R.drawable.widgetview_call_keyboard_key_3_bg);
		key4Button.setImageResource(R.drawable.widgetview_call_keyboard_key_4_bg);
		key5Button.setImageResource(R.drawable.widgetview_call_keyboard_key_5_bg);
		key6Button.setImageResource(R.drawable.widgetview_call_keyboard_key_6_bg);
		key7Button.setImageResource(R.drawable.widgetview_call_keyboard_key_7_bg);
		key8Button.setImageResource(R.drawable.widgetview_call_keyboard_key_8_bg);
		key9Button.setImageResource(R.drawable.widgetview_call_keyboard_key_9_bg);
		/*star,# 符号图*/
		startKeyButton.setImageResource(R.drawable.widgetview_call_keyboard_key_start_bg);
		poundKeyButton.setImageResource(R.drawable.widgetview_call_keyboard_key_pound_bg);
		/*背景边框线*/
		key1Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_left); //top
		key2Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_midd);
		key3Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_right);
		
		key4Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);
		key5Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);
		key6Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);
		
		key7Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);
		key8Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);
		key9Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);
		
		startKeyButton.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_left);
		key0Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_midd);
		poundKeyButton.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_right);
	}
	

	/**
	 * Both handlers are created per instance with this view, before any constructor body runs.
	 */
	View.OnClickListener clickListener = new DialKeyClickListener(this);
	  View.OnLongClickListener longClickListener = new DialKeyLongClickListener(this);
}
