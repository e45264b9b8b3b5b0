/*
 * Read-only vertical list of contact fields. setContactList clears the view and adds one inflated
 * row per ContactField, showing its type label and value. The last row's bottom divider is hidden
 * unless showLine is set beforehand. count holds the child count after the most recent fill.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

import unnamed.ContactField;

public class CTE_R extends LinearLayout {
    private Context context;

    public CTE_R(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public CTE_R(Context context, AttributeSet set) {
        super(context, set);
        this.context = (Context) context;
        setOrientation(LinearLayout.VERTICAL);
    }
    
    LayoutInflater inflater = null;
    
    View itemView = null;
    
    TextView typeView,contentView;
    
    ImageView bottomLine;
    
    LayoutParams layoutParams; 
    
    public int mode = 0;
    
    public int count = 0;
    
    /**
     * Must be set before setContactList to affect the last row.
     */
    public boolean showLine = false;
    
    /**
     * The raw kind goes in the label's tag, so code reading the row gets it separately from the
     * display text.
     */
    private void addItem(ContactField field,boolean isLast){
        itemView = inflater.inflate(R.layout.widgetview_contact_item_view, null);
        typeView = (TextView)itemView.findViewById(R.id.widgetview_contact_item_view_typetext);
        contentView = (TextView)itemView.findViewById(R.id.widgetview_contact_item_view_content);
        bottomLine = (ImageView)itemView.findViewById(R.id.widgetview_contact_item_view_bottom_line);
        // Only the final row can lose its divider.
        if(isLast&&!showLine){
        	bottomLine.setVisibility(View.GONE);
        }
        typeView.setTag(field.kind);
        typeView.setText(field.getText());
        contentView.setText(field.value);
        addView(itemView,layoutParams);
    }
    
    public void setContactList(ArrayList dataList,int mode){
        this.removeAllViews();
        this.mode = mode;
        // The inflater and params are created here, so addItem works only when called from this
        // method.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        if(dataList != null){
            // A null list leaves the view empty and count at 0.
            for(int i=0;i<dataList.size();i++){
                ContactField contactVO = (ContactField)dataList.get(i);
                // For a list of size 3, only i = 2 gives isLast.
                boolean isLast = i+1==dataList.size();
                addItem(contactVO,isLast);
            }
        }
        count = getChildCount();
    }
    
    public int getCount(){
    	return count;
    }
}
