/*
 * A row that inflates its layout into itself and shows one value in its money TextView.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.ChatStyle;

public class UserMoneyShowView extends LinearLayout {
    public TextView moneyView;

    public UserMoneyShowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetview_usermoney_showview, this);
        this.moneyView = (TextView) findViewById(R.id.widgetview_usermoney_showview_money);
    }

    /**
     * Copies the ChatStyle's width field into the money text.
     */
    public void setMoney(ChatStyle chatStyle) {
        this.moneyView.setText(chatStyle.width);
    }
}
