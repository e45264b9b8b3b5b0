package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.IndexedValueListener;
import unnamed.ProcessBarClickListener;

/**
 * Loading bar: a spinner with a text while loading; after a failure, a retry text that reports a
 * tap to the try callback with index 1.
 */
public class ProcessBarExt extends LinearLayout {
    private LinearLayout mainLayout;
    private ProgressBar progressBar;
    private TextView textView;
    private int loadingText = R.string.widgetview_process_bar_loading;
    private boolean loading = true;
    private IndexedValueListener tryCallBack = null;

    public ProcessBarExt(Context context) {
        super(context);
        initViews(context);
    }

    public ProcessBarExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widgetview_process_bar, this, true);
        mainLayout = (LinearLayout) findViewById(R.id.widgetview_process_bar_main);
        progressBar = (ProgressBar) findViewById(R.id.widgetview_process_bar_load);
        textView = (TextView) findViewById(R.id.widgetview_process_bar_text);
        setOnClickListener(new ProcessBarClickListener(this));
        setLoadState(true);
    }

    public static IndexedValueListener getStopListener(ProcessBarExt bar) {
        return bar.tryCallBack;
    }

    public void setTryCallBack(IndexedValueListener listener) {
        this.tryCallBack = listener;
    }

    /**
     * The text shown while loading.
     */
    public void setText(int resId) {
        this.loadingText = resId;
        if (loading) {
            textView.setText(resId);
        }
    }

    /**
     * true shows the spinner and the loading text; false shows the retry text, and only then does
     * a tap reach the try callback.
     */
    public void setLoadState(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(loading ? loadingText : R.string.widgetview_process_bar_retry);
        setClickable(!loading);
    }

    /**
     * Hides or shows the content while the bar keeps its place, as a list footer must.
     */
    public void setMainVisibility(int visibility) {
        mainLayout.setVisibility(visibility);
    }
}
