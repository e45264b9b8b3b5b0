package com.evsafen.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.AttrIds;
import unnamed.IndexedValueListener;
import unnamed.ResourceUtils;
import unnamed.RoundButtonTouchListener;

/**
 * Rounded button with an icon and a label, each with a normal and a pressed look (attributes of
 * ruond_buttom). A release reports index 0 to listener.
 */
public class RoundButtom extends LinearLayout {
    public boolean touchEnabled = true;
    /** A background given in the layout is kept; otherwise the rounded one is drawn. */
    public boolean customBackground;
    public View backgroundView;
    public ImageView iconImage;
    public TextView labelText;
    public int normalIcon;
    public int pressedIcon;
    public int normalTextColor;
    public int pressedTextColor;
    public IndexedValueListener listener = null;

    public RoundButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ruond_buttom);
        normalIcon = a.getResourceId(AttrIds.ruond_buttom_src, 0);
        pressedIcon = a.getResourceId(AttrIds.ruond_buttom_src_sel, normalIcon);
        normalTextColor = a.getResourceId(AttrIds.ruond_buttom_textColor, R.color.black_while);
        pressedTextColor = a.getResourceId(AttrIds.ruond_buttom_textColorSel, R.color.white);
        String text = a.getString(AttrIds.ruond_buttom_text);
        a.recycle();

        backgroundView = this;
        customBackground = getBackground() != null;
        if (!customBackground) {
            setBackgroundResource(R.drawable.rounded_edittext_bg);
        }
        setGravity(Gravity.CENTER);
        iconImage = new ImageView(context);
        iconImage.setImageResource(normalIcon);
        addView(iconImage);
        labelText = new TextView(context);
        labelText.setText(text);
        labelText.setTextColor(ResourceUtils.getColor2(normalTextColor));
        addView(labelText);
        setOnTouchListener(new RoundButtonTouchListener(this));
    }
}
