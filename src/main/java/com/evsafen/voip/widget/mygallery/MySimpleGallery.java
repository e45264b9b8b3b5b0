/*
 * A one-row, horizontally scrolling strip of items from a ListAdapter, drawn by a GridView inside
 * an inflated layout with a HorizontalScrollView and a LinearLayout. updateWidths sizes the
 * content to all items while capping the scroll view at the screen width, so the rest scrolls.
 * setAdapter moves a GalleryDataObserver to the new adapter and resizes; the grid's clicks and
 * long clicks go to listener objects bound to this view, while setOnItemClickListener and
 * setOnItemLongClickListener only store the caller's listeners in public fields.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.dalnenor.packet_b.R;

import unnamed.GalleryDataObserver;
import unnamed.GalleryItemClickListener;
import unnamed.GalleryItemLongClickListener;
import unnamed.IndexedValueListener;
import unnamed.ScreenSize;
import unnamed.ScreenUtil;

public class MySimpleGallery extends LinearLayout {
	
	private GridView gridView;
	private LinearLayout contentLayout;
	private HorizontalScrollView scrollView;

	public Context context;
	private GalleryDataObserver dataObserver = null;
	
	public IndexedValueListener listener = null;
	/**
	 * Default item box; setItemSize replaces both sides with scaled values.
	 */
	ScreenSize itemSize = new ScreenSize(ScreenUtil.scalePixels(94), ScreenUtil.scalePixels(120));
	ListAdapter adapter;
	int horizontalSpacing = 0;
	
	public MySimpleGallery(Context context) {
		super(context);
		this.context = context;
		
		initViews();
	}

	public MySimpleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
	}
	
	/**
	 * Each item adds its width plus one spacing, plus one trailing spacing, e.g. width 94, spacing
	 * 6 and 3 items give 282 + 18 + 6 = 306; without fullSize the result is capped at the screen
	 * width.
	 */
	int calcWidth(int count, boolean fullSize) {
		if (count <= 0) return 0;
		
		count = itemSize.width * count + horizontalSpacing * count + horizontalSpacing;
		if (fullSize == false && count > ScreenUtil.screenWidth) {
			return ScreenUtil.screenWidth;
		}

		return count;
	}
	
	public AdapterView.OnItemClickListener itemClickListener = null;
	public AdapterView.OnItemLongClickListener itemLongClickListener = null;
	
	void initViews() {
		dataObserver = new GalleryDataObserver(this);

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.widgetview_my_simple_gallery, this, true);
		
		gridView = (GridView)findViewById(R.id.widgetview_my_simple_gallery_list);
		gridView.setColumnWidth(itemSize.width);
		// Fixed column width with this column count keeps every item in one row.
		gridView.setNumColumns(Integer.MAX_VALUE);
		
		contentLayout = (LinearLayout)findViewById(R.id.widgetview_my_simple_gallery_layout);
		scrollView = (HorizontalScrollView)findViewById(R.id.widgetview_my_simple_gallery_scroll);
		
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
	}
	
	public void setItemSize(int width, int height) {
		itemSize.width = ScreenUtil.scalePixels(width);
		itemSize.height = ScreenUtil.scalePixels(height);
		// Only the column width changes here; the layout widths are not recomputed.
		gridView.setColumnWidth(itemSize.width);
	}
	
	public void updateWidths() {
		int count = getCount();
		if (count > 0) {
			// The scroll view is capped at the screen width while the content layout gets the full
			// width, which lets the strip scroll; with no items both get width 0.
			ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
			lp.width = calcWidth(count, false);
			
			lp = contentLayout.getLayoutParams();
			lp.width = calcWidth(count, true);
		}
		else {
			ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
			lp.width = 0;
			
			lp = contentLayout.getLayoutParams();
			lp.width = 0;
		}
	}
	
	public int getCount() {
		return adapter != null ? adapter.getCount() : 0;
	}
	
	public int getShowCount() {
		// Adding 0.9 before truncation counts a mostly visible item, e.g. 720 / (94 + 6) = 7.2
		// becomes 8, while 7.05 stays 7.
		return (int)(ScreenUtil.screenWidth / (float)(itemSize.width + horizontalSpacing) + 0.9); 
	}
		
	public void setAdapter(ListAdapter adapter) {
		
		if (this.adapter != null) {
			// Unregistering first means only the current adapter notifies this view; the new
			// adapter must be non-null since the observer is registered on it.
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataObserver);

		gridView.setAdapter(this.adapter);
		
		updateWidths();
	}
	
	public void setHorizontalSpacing(int val) {
		// Scaled like the item size, then applied to the grid and to the widths.
		horizontalSpacing = ScreenUtil.scalePixels(val);
		gridView.setHorizontalSpacing(horizontalSpacing);
		updateWidths();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Stored only; the grid keeps the listener set in initViews.
		itemClickListener = listener;
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

}
