/*
 * Renders DialogButton menu items as rows with text, an optional hint, an icon and a new-feature
 * tip, plus a radio image when a select mode is set. Selection is a list of item ids in
 * selectedIds, changed through toggleSelection or toggleItemAt. Each change calls
 * notifyDataSetChanged so that getView redraws the radio images. getView inflates a fresh row on
 * every call unless the item carries an attached view, which is returned as is.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    private int defaultBackground = R.drawable.listitem_default_bg;
    /**
     * Holds Integer item ids and is created on the first toggle; null means nothing has been
     * selected yet.
     */
    private ArrayList selectedIds = null;
	/**
	 * 0 hides the radio image. 1 keeps at most one selected id. Any other value shows the image
	 * and allows several ids.
	 */
	private int selectMode = 0;
    private int layoutRes;

    /**
     * These point at the views of the most recently inflated row and are reassigned on every
     * inflate.
     */
    TextView oneTextView;
    TextView twoTextView;
    ImageView iconView;
    ImageView newTipView;
    ImageView selectView;
    
	public IndexedValueListener listener;
    View.OnClickListener itemClickListener = new MenuItemClickListener(this);
	
    public MenuListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;  
        this.layoutRes = R.layout.widgetview_dialogs_list_menu_item;;
    }

    public void setItems(ArrayList items) {
    	this.items = items;
    	this.notifyDataSetChanged();
    }
    
    /**
     * Sets dismissOnClick on every item, which getView uses to decide whether the hint shows; a
     * null or empty list is left alone.
     */
    public void setAllSelected(boolean selected) {
    	if (items!=null && items.size()>0) {
    		Iterator iter = items.iterator();
    		DialogButton item;
    		while(iter.hasNext()) {
    			item = (DialogButton)iter.next();
    			item.dismissOnClick = selected;
    		}
    		
    		this.notifyDataSetChanged();
    	}
    }
    
    public boolean toggleItemAt(int position) {
    	return toggleSelection(getMenuItem(position));
    }
    
	/**
	 * Returns true only when the id was added. In mode 1, with selectedIds [3], toggling id 5
	 * leaves [5] and returns true; toggling 5 again leaves [] and returns false. A null item
	 * changes nothing.
	 */
	public boolean toggleSelection(DialogButton item) {
		boolean selected = false;
		if (item!=null) {
			if (this.selectedIds==null) {
				this.selectedIds = new ArrayList();
			}
			
			if (selectedIds.contains(item.id)) {
				// Passing an Integer selects remove(Object), so the id value is removed rather
				// than an index.
				selectedIds.remove(Integer.valueOf(item.id));
			}
			else {
				// single selection mode keeps only the latest id
				if (selectMode==1) {
					selectedIds.clear();
				}
				
				selectedIds.add(Integer.valueOf(item.id)); 
				selected = true;
			}

			this.notifyDataSetChanged();
		}
		
		return selected;
	}

	public void setDefaultBackground(int background) {
		this.defaultBackground = background;
	}
    
	public DialogButton getMenuItem(int position) {
        Object item = getItem(position);
        return item!=null ? (DialogButton)item : null;
    }
	
	@Override
	public int getCount() {
		return (items==null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
        return ((items != null) && position>=0 && position<items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
        return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		DialogButton menu = getMenuItem(position);
		if (menu!=null) {
			// An attached item supplies its own view, which is returned without any binding.
			if (menu.attached && (menu.view != null)) {
				convertView = menu.view;
			}
			else {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// convertView is ignored here, so every call inflates a new row.
				convertView = inflater.inflate(layoutRes, null, false);
				
				this.oneTextView = (TextView)convertView.findViewById(R.id.widgetview_dialoglistmenu_item_one_text);
				this.twoTextView = (TextView)convertView.findViewById(R.id.widgetview_dialoglistmenu_item_two_text);
				this.iconView = (ImageView)convertView.findViewById(R.id.widgetview_dialoglistmenu_item_ico);
				this.newTipView = (ImageView)convertView.findViewById(R.id.widgetview_dialoglistmenu_item_newtip);

				if (this.selectMode!=0) {
					// The select view is only looked up when selectMode is nonzero, and the radio
					// update below checks the same condition before using it.
					this.selectView = (ImageView)convertView.findViewById(R.id.widgetview_dialoglistmenu_item_select);
					this.selectView.setVisibility(View.VISIBLE);
				}
				
       			convertView.setBackgroundResource(this.defaultBackground);

				// set item name
				oneTextView.setText((menu.text==null) ? "" : menu.text);
				// The label's tag is the row position that MenuItemClickListener reads.
				oneTextView.setTag(position);

				if (this.selectedIds!=null && this.selectMode!=0) {
					this.selectView.setImageResource(this.selectedIds.contains(Integer.valueOf(menu.id)) ? R.drawable.ui_button_radio_sel : R.drawable.ui_button_radio);
				}
	
        		// A positive textColor is a color resource id; otherwise visible items get
        		// black_while and hidden ones get gray.
        		if (menu.textColor>0) {
            		oneTextView.setTextColor(ResourceUtils.getColorStateList(menu.textColor));
        		}
        		else if (menu.visible) {
        			oneTextView.setTextColor(ResourceUtils.getColorStateList(R.color.black_while));
        		}
        		else {
        			oneTextView.setTextColor(ResourceUtils.getColor2(R.color.gray));
        		}

    			// The hint shows only when it is non-null and dismissOnClick is set; a positive
    			// bgColor is used as its color resource.
    			if ((menu.hint != null) && menu.dismissOnClick) {
    				twoTextView.setText(menu.hint);
    				twoTextView.setVisibility(View.VISIBLE);
    				
    				if (menu.bgColor>0) {
                		twoTextView.setTextColor(ResourceUtils.getColorStateList(menu.bgColor));
            		}
            		else {
            			twoTextView.setTextColor(ResourceUtils.getColorStateList(R.color.gray_while));
            		}
    			}
    			else {
    				twoTextView.setVisibility(View.GONE);
    			}

    			// A positive gravity is used as the icon's drawable resource; zero or less hides
    			// the icon.
    			if (menu.gravity > 0) {
    				iconView.setImageResource(menu.gravity);
    				iconView.setVisibility(View.VISIBLE);
    			}
    			else {
    				iconView.setVisibility(View.GONE);
    			}
    			
    			// The tip shows only when the item has a tip key other than NONE and the stored
    			// flag for that key is set.
    			if (menu.animation!=TipKey.NONE && NewTipPrefs.getTipFlag(menu.animation)) {
    				newTipView.setVisibility(View.VISIBLE);
    			}
    			else {
    				newTipView.setVisibility(View.GONE);
    			}
			}

		}

		// A position with no item returns convertView unchanged, which may be null.
		return convertView;
	}
}
