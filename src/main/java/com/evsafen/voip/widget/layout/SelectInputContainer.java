/*
 * A wrapping row of contact tags followed by a phone-number EditText, sized to its content and,
 * when one is set, to an outer ScrollView. The constructor creates the input box as the first
 * child; addItem hands each item to insertItem, which inflates a tag view keyed by the item's
 * hashCode, stores the item in items under that key and places the view just before the last
 * child. toggleItem selects an unselected tag and removes an already selected one, and removeItem
 * notifies listener. onMeasure and onLayout share layoutItems, which flows children left to right
 * and, while measuring, also resizes the ScrollView by line count up to maxLine.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.Collection;
import java.util.HashMap;

import unnamed.AppBootstrap;
import unnamed.ContactItem;
import unnamed.ContainerButtonClickListener;
import unnamed.ContainerClickListener;
import unnamed.ContainerKeyListener;
import unnamed.IndexedValueListener;
import unnamed.PhoneNumberTextWatcher;
import unnamed.RequestLayoutTask;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.ScrollToBottomTask;
import unnamed.TagRemoveClickListener;

public class SelectInputContainer extends ViewGroup {

	/**
	 * 0 means no line limit, and layoutItems then leaves the ScrollView height alone.
	 */
	int maxLine = 0; // 最大行数
	/**
	 * Filled lazily from getSuggestedMinimumHeight while it is still 0 or less.
	 */
	int minHeight = 0; // 最小高度，超过计算出的高度时以此为准
	String hint = ""; // 输入框的提示文字

	int itemHeight = ScreenUtil.scalePixels(32);
	/**
	 * spacing is the horizontal gap after each child; layoutItems uses twice it as the vertical
	 * gap.
	 */
	int spacing = ScreenUtil.scalePixels(4);
	ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
	
	public EditText inputText = null;
	/**
	 * Keyed by the Integer that addItem takes from the item's hashCode; two items with equal hash
	 * codes share one slot, and the later one replaces the earlier in the map.
	 */
	public HashMap<Object, ContactItem> items = new HashMap();
	public Context context;
	
	/**
	 * toggleItem sets this, and removeItem clears it when the removed key equals its hashCode.
	 */
	ContactItem selectedItem = null;

	public ScrollView scrollView;
	public IndexedValueListener listener = null;
	
	public SelectInputContainer(Context contxt, AttributeSet attrs) {
		super(contxt, attrs);
		context = contxt;
		inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// initInput adds the EditText as the first child, so tags inserted at getChildCount() - 1
		// land in front of it.
		initInput();
		setOnClickListener(new ContainerClickListener(this));
	}
	
	/**
	 * Created once and shared: the click listeners are attached to every tag view and the tasks
	 * are posted to the ScrollView, each holding this container.
	 */
	Runnable scrollToEndTask = new ScrollToBottomTask(this);
	Runnable scrollFixTask = new RequestLayoutTask(this);
	OnClickListener itemClickListener = new TagRemoveClickListener(this);
	OnClickListener containerClickListener = new ContainerButtonClickListener(this);
	private LayoutInflater inflater;
	
	/**
	 * 显示编辑区域并获取焦点，弹出虚拟键盘
	 */
	public void showInput() {
		if (inputText != null) {
			if (scrollView != null) scrollView.post(scrollToEndTask);
			inputText.requestFocus();
			
			// The keyboard is requested only after the EditText has asked for focus.
			InputMethodManager imm = (InputMethodManager) AppBootstrap.app.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(inputText, 0);
		}
	}
	
	/**
	 * Inserts a new unselected item under the given key; with autoScroll it goes before the input box.
	 */
	void insertItem(int pos, ContactItem item, boolean autoScroll) {

		item.selected = false;
		View view = inflater.inflate(R.layout.widgetview_selectinput_container, null, false);
		view.setOnClickListener(containerClickListener);
		
		TextView tv = (TextView)view.findViewById(R.id.container_input_text);
		tv.setText(item.name);
		// Both the text and the delete view carry the whole tag view as their tag, so one click
		// listener can reach the tag from either child.
		tv.setTag(view);
		tv.setOnClickListener(itemClickListener);
		
		// This Integer tag is the key into items; toggleItem and removeItem look items up by it.
		view.setTag(pos);
		item.setHashSeed(pos);
		
		View delView = view.findViewById(R.id.container_input_del);
		delView.setTag(view);
		delView.setOnClickListener(itemClickListener);
		
		if (item.selected == true) {
			delView.setVisibility(View.VISIBLE);
		}
		
		view.setLayoutParams(itemLayoutParams);
		
		if (autoScroll) {
			// With the input box last, index getChildCount() - 1 puts the new tag in front of it;
			// without autoScroll the tag is appended after the input box.
			this.addView(view, this.getChildCount() - 1);
		}
		else {
			this.addView(view);
		}
		
		items.put(pos, item);

		if (autoScroll && scrollView != null) {
			scrollView.post(scrollToEndTask);
		}
		
		updateHint();
	}

	/**
	 * Adds and shows a new item, scroll to make it visible.
	 */
	public void addItem(ContactItem item) {
		// The hashCode becomes both the map key and the view tag, which isSelected later compares
		// against selectedItem.hashCode().
		insertItem(item.hashCode(), item, true);
	}
	
	/**
	 * Views whose tag is not a key in items are ignored. A first call clears the previous item's
	 * selected flag, then marks this one and shows its delete button, highlight background and
	 * white text; a call on the already selected item drops it from items and from the layout.
	 */
	public void toggleItem(View view) {
		
		if (view == null) 
			return;
		
		ContactItem item = this.items.get(view.getTag());
		if (item != null) {
			if (item.selected == false) {
				clearSelection();
				
				selectedItem = item;
				selectedItem.selected = true;
				// show the del button
				view.findViewById(R.id.container_input_del).setVisibility(VISIBLE);
				view.setBackgroundResource(R.drawable.widgetview_contial_item_s);
				TextView tv = (TextView)view.findViewById(R.id.container_input_text);
				tv.setTextColor(ResourceUtils.getColor2(R.color.white));
			} else {
				removeItem(view.getTag());
				removeView(view);
			}
		}
	}

	/**
	 * 设置子项的滚动容器：
	 * @param scroll: 包含 子项、输入框 的直接父控件
	 * @param max: 在不滚动的情况下，最多允许显示的行数，可以设置为0不限制
	 */
	public void setScrollView(ScrollView scroll, int max) {
		scrollView = scroll;
		maxLine = max;

		scrollView.setMinimumHeight(ScreenUtil.scalePixels(36)); // 设置控件外部的最小高度为1行
		// Captured once here if still unset; layoutItems does the same check on every pass.
		if (minHeight <= 0) {
			minHeight = getSuggestedMinimumHeight();
		}
	}

	/**
	 * Remove it from internal array.
	 */
	void removeItem(Object idx) {
		// item is null when the key is absent; the listener is still called with code 2 and that
		// null.
		ContactItem item = items.remove(idx);

		if (isSelected(idx)) {
			selectedItem = null;
		}

		if (listener != null) {
			listener.onIndexedValue(2, item);
		}
		updateHint();
	}
	
	@Override
	public void addView(View view) {
		
		super.addView(view);
	}
	
	/**
	 * Deselects the currently selected item.
	 */
	void clearSelection() {
		if (selectedItem != null) {
			selectedItem.selected = false;
		}
	}

	boolean isSelected(Object index) {
		// The key must be non-null whenever an item is selected.
		return selectedItem != null && index.equals(selectedItem.hashCode());
	}

	// show/hide hint
	void updateHint() {
		// A fixed prompt replaces the custom hint while any item exists, and the custom hint
		// returns once all are removed.
		if (items != null && items.size() > 0) {
			inputText.setHint("点击输入");
		} else {
			inputText.setHint(hint);
		}
	}

	void initInput() {
	
		inputText = new EditText(context);
		inputText.setBackgroundResource(0);
		inputText.setMaxLines(1);
		inputText.setInputType(InputType.TYPE_CLASS_PHONE);
		final int MAX_INPUT_LENGTH = 11;
	    
	    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(MAX_INPUT_LENGTH);
	    // A single-line phone field capped at 11 characters; key presses and text changes go to
	    // handler objects bound to this container.
	    inputText.setFilters(new InputFilter[] { lengthFilter });
	    
		inputText.setTextSize(15);
		inputText.setHintTextColor(ResourceUtils.getColor2(R.color.light_gray));
		inputText.setCursorVisible(true);
		
		addView(inputText);
		
		inputText.setOnKeyListener(new ContainerKeyListener(this));
		inputText.addTextChangedListener(new PhoneNumberTextWatcher(this));	
	}

	public Collection getInfoItemList() {
		// HashMap.values() is a live view, so later adds and removals show through it.
		return items.values();
	}
	
	public int getListSize() {
		return items.size();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Same flow as the measuring pass but with child.layout calls; the returned height is not
		// used here.
		layoutItems(true);
	}
	
	/**
	 * Once positive, later measure passes reuse it instead of calling super.onMeasure; layoutItems
	 * may replace it with the widest wrapped line.
	 */
	int cachedWidth = 0;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < this.getChildCount(); ++i) {
			View child = getChildAt(i);
			
			// Spec 0 is UNSPECIFIED with size 0, so each child reports its natural size before
			// layoutItems reads it.
			child.measure(0, 0);
		}
		
		// layoutItems returns 0 while this view has no measured width, so the first pass can
		// measure to height 0.
		int height = layoutItems(false);
		int h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

		if (cachedWidth <= 0) {
			super.onMeasure(widthMeasureSpec, h);

			cachedWidth = getMeasuredWidth();
			if (cachedWidth <= 0) {
				cachedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			}
		}
		else {
			setMeasuredDimension(cachedWidth, h);
		}
	}

	@Override
	public void removeAllViews() {
		// Removes every child but the last, which is the input box when tags came through addItem;
		// items, selection and hint are then reset.
		removeViews(0, this.getChildCount() - 1);
		items.clear();
		clearSelection();
		selectedItem = null;
		updateHint();
	}
	
	// 计算子项位置并返回总高度；layout 为 false 时同时调整滚动容器的高度
	private int layoutItems(boolean layout) {
		int paddingX = spacing;
		int paddingY = spacing * 2;
		
		int curX = 0;
		int curY = paddingY;
		
		int maxX = 0; // 最大宽度
		int maxY = 0; // 最大高度
		
		int currentItemHeight = 0;
		int lineCount = 1;
		
		int maxWidth = getMeasuredWidth();

		if (maxWidth <= 0)
			return 0;
		
		if (minHeight <= 0) {
			minHeight = getSuggestedMinimumHeight();
		}
		
		int count = getChildCount();
		for (int i = 0; i < count; i += 1) {
		    View child = this.getChildAt(i);
		    
		    int childWidth = child.getMeasuredWidth();
		    // A child that would pass the right edge starts a new line, and maxX keeps the widest
		    // line end seen so far.
		    if (curX + childWidth + paddingX > maxWidth) {
		        if (maxX < curX + paddingX)
		            maxX = curX + paddingX;
		        
		        curX = 0;
		        lineCount += 1;
		        currentItemHeight = child.getMeasuredHeight();

		        // On a wrap, the last child moves curY down by its height minus spacing; other
		        // children step by height plus twice spacing, e.g. 32 + 8 = 40 with spacing 4.
		        if (i == count - 1) { // the last one
		            curY = curY + currentItemHeight - paddingX;
		            maxY = maxY + currentItemHeight + paddingX;
		        } else {
		            currentItemHeight = currentItemHeight + paddingY;
		            curY = curY + currentItemHeight;
		            maxY = maxY + currentItemHeight;
		        }
		    }
		    else if (maxY <= 0) {
		        if (i == count - 1) { // the last one
		            curY = paddingY;
		            currentItemHeight = itemHeight;
		        }
		        
		        if (currentItemHeight == 0)
		            currentItemHeight = child.getMeasuredHeight() + paddingX;

		        if (inputText.getMeasuredHeight() <= 0){
		            if (maxLine > 0 && lineCount >= maxLine) {
		                maxY = currentItemHeight + paddingY;
		            } else {
		                maxY = currentItemHeight + paddingX;
		            }
		        }
		        else {
		            if (maxLine > 0 && lineCount >= maxLine) {
		                maxY = inputText.getMeasuredHeight() + paddingY;
		            } else {
		                maxY = inputText.getMeasuredHeight() + paddingX;
		            }
		        }
		    }

		    if (layout) {
		        // The last child gets its own measured height and the others the running line
		        // height; each box is its width plus spacing wide and spacing shorter than that
		        // height.
		        int height = (i == count - 1) ? child.getMeasuredHeight() : currentItemHeight;
		        child.layout(curX, curY, curX + childWidth + paddingX, curY + height - paddingX);
		    }
		    
		    curX = curX + childWidth + paddingX;
		}
		
		// Adds a bottom margin of paddingY, then applies minHeight as a floor.
		maxY = maxY + paddingY;
        
		if (minHeight > 0 && minHeight > maxY)
			maxY = minHeight;
		
		if (layout == false) {
			if (maxX != 0)
				cachedWidth = maxX;

			if (maxLine > 0 && scrollView != null) {
				ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
				int oldHeight = lp.height;
				
				// With itemHeight 32, spacing 4 and maxLine 2: at 2 lines the ScrollView gets 4*3
				// + 32*2 = 76, at 3 or more it stays at 8*3 + 64 = 88 while maxY grows by 4 so the
				// content overflows and scrolls.
				if (lineCount >= maxLine) {
					int extraY = lineCount > maxLine ? paddingX : 0; 
					maxY = maxY + extraY;
					lp.height = (lineCount > maxLine ? paddingY : paddingX) * (maxLine + 1) + itemHeight * maxLine;
				}
				else {
					// Below the limit the ScrollView returns to the top and fits all lines, e.g.
					// one line gives 32 + 8*2 = 48, raised to maxY if that is larger.
					scrollView.fullScroll(ScrollView.FOCUS_UP);
					scrollView.scrollTo(0, 0);
					
					lp.height = itemHeight * lineCount + paddingY * (lineCount + 1);
					if (lp.height < maxY)
						lp.height = maxY;
				}

				// Only a new height is applied, or each layout pass would ask for the next one.
				if (lp.height != oldHeight) {
					scrollView.setLayoutParams(lp);
					// The posted task runs after the current measure pass has finished.
					scrollView.post(scrollFixTask);
				}
			}
		}
		
		return maxY;
	}
	
	public void setEditTextHintText(String str) {
		hint = str;
		updateHint();
	}
	
	public void setScroll(ScrollView scroorlView) {
		// Same as setScrollView with no line limit.
		setScrollView(scroorlView, 0);
	}
	
	public void setMaxLine(int line) {
		// Takes effect on the next measure pass; no pass is requested here.
		maxLine = line;
	}
}
