package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The list container that OnPullRefreshListener and OnPullRefreshCallback are told about.
 */
public class PullToRefreshView extends LinearLayout {
	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
