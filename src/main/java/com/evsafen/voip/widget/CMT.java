/*
 * Call information header: inflates a layout holding the caller picture, a message line and a
 * state line, and offers setters that update them. initView must run first, since the setters use
 * the views it finds. State text can arrive as a string resource id or as a string, and both paths
 * end in setStateText.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.ResourceUtils;
import unnamed.StringUtil;

public class CMT extends LinearLayout {
    private Context context;

    public CMT(Context context) {
        super(context);
        this.context = context;
    }

    public CMT(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
    }

    View rootView = null;

    TextView typeView, stateView;

    ImageView pictureView;

    private int defaultValue = -1;

    public void initView() {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.ui_view_calling_info, null);
        pictureView = (ImageView) rootView.findViewById(R.id.ui_callmain_info_picture);
        typeView = (TextView) rootView.findViewById(R.id.ui_callmain_info_type);
        stateView = (TextView) rootView.findViewById(R.id.ui_callmain_info_state);
        // FILL_PARENT is the older name for MATCH_PARENT, so the inflated header fills this view.
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    public void setStateText(String state, String duration) {
        // A null or empty state clears the line instead of leaving old text; the duration argument
        // is not displayed.
        if (!StringUtil.isEmpty(state))
            stateView.setText(state);
        else
            stateView.setText("");
    }

    public void setCallHeader(Bitmap header) {
        // A null bitmap keeps the current picture.
        if (header != null)
            pictureView.setImageBitmap(header);
    }

    public void setCallStateTextImage(int code) {
        // Resolves the resource id to text, then uses the string overload.
        setCallStateTextImage(ResourceUtils.getString2(code));
    }

    public void setCallStateTextImage(String state) {
        setStateText(state, null);
    }

    /**
     * Shows a message of the server under the call state: kind "1" is information, "2" an error.
     */
    public void showCallMessage(String message, String kind) {
        // Any kind other than "2", including null, shows white; calling equals on the literal
        // keeps a null kind from throwing.
        typeView.setTextColor("2".equals(kind) ? Color.RED : Color.WHITE);
        typeView.setText(message);
    }

}
