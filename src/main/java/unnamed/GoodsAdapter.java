/*
 * Shows a list of Goods in a ListView, one row per item with a title, intro text, icon, optional
 * tags and per-item colors. setGoods swaps the backing list while the ListView is hidden. getView
 * rebinds every field on each call, so recycled rows carry nothing over. A tap on a row's layout
 * reaches GoodsClickListener, which reads the position stored in the layout's tag and passes it to
 * itemClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList goods;
    ListView listView = null;
    /**
     * Called by GoodsClickListener with the tapped row position and a null value.
     */
    public IndexedValueListener itemClickListener;
    
	public GoodsAdapter(Context context, ListView listView) {
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
	}
	
	public Goods getGoodsAt(int position) {
		return ((goods!=null) && position>=0 && position<goods.size()) ? (Goods)goods.get(position) : null;
	}
	
	void bindPrice(Goods item, TextView textView) {
		textView.setText(ActionHelper.buildColoredText(item.title, item.color, null));
	}
	    
	/**
	 * Hides the ListView and swaps the list under a lock on it. It then requests layout, notifies
	 * observers and shows the list again. Any exception is swallowed.
	 */
	public void setGoods(ArrayList items) {
		try {
			listView.setVisibility(View.GONE);
			synchronized(listView) {
				// Clearing empties the former list object itself, so any other code still holding
				// that list sees it empty too.
				if (goods!=null && goods!=items) {
					// Clears the previous list in place unless the same list is passed again.
					this.goods.clear();
					this.goods = null;
				}

				this.goods = items;
				listView.requestLayout();
		        this.notifyDataSetChanged();

		        listView.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception err) {
		}
	}

	@Override
    public int getCount() {
        return (goods!=null) ? goods.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		Goods item = getGoodsAt(position);
    	// A position with no item returns a null view instead of a row.
    	if (item==null) {
    		convertView = null;
    	}
    	else {
	        GoodsViewHolder holder;
	    	if (convertView == null) {
	            holder = new GoodsViewHolder(this);
	            convertView = inflater.inflate(R.layout.widgetview_adapter_rechargegoods_item, null);
	            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_layout);
	            holder.imageView = (ImageView)convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_image);
	            holder.titleView = (TextView)convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle);
	            holder.textView = (TextView)convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_text);
	            holder.tagsView = (TextView)convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_tags);

	            // The listener is attached once per inflated row; the position it reports comes
	            // from the tag that each bind rewrites.
	            holder.itemLayout.setOnClickListener(new GoodsClickListener(this));
	            convertView.setTag(holder);
	        } 
	    	else {
	            holder = (GoodsViewHolder) convertView.getTag();
	        }
	    	
	    	// This is rewritten on every bind because a recycled row can come back at a different
	    	// position.
	    	holder.itemLayout.setTag(position);
	        bindPrice(item, holder.titleView);
	        holder.textView.setText(item.intro);
	        
	        // The icon is looked up by file name without extension in user image storage; a
	        // missing file or a failed decode shows the default image.
	        String fileName = StorageManager.getFileNameWithoutExt(item.icon);
	        String imagePath = StorageManager.resolveFile(StorageLocation.USER, FileCategory.Image, fileName, true);
			if (imagePath==null) {
	            holder.imageView.setImageResource(R.drawable.user_money_default_image);
			}
			else {
				Bitmap bitmap = BitmapUtils.decodeFile(imagePath);
				if (bitmap!=null) {
	            	holder.imageView.setImageBitmap(bitmap);
				}
				else {
	                holder.imageView.setImageResource(R.drawable.user_money_default_image);
				}
			}
	        
			// The tags view is hidden first so that a recycled row does not keep tags from an
			// earlier item.
			holder.tagsView.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(item.tags)) {
				holder.tagsView.setText(item.tags);
				holder.tagsView.setVisibility(View.VISIBLE);
			}

			if (!StringUtil.isEmpty(item.infoColor)) {
				// Parsing falls back to white, so an unparseable color and an explicit white both
				// get the gray_while text colors; any other color is paired with white in a state
				// list.
				int parseColor = ColorUtils.parseColor(item.infoColor, Color.WHITE);
				if (parseColor==Color.WHITE) {
		    		holder.textView.setTextColor(ResourceUtils.getColorStateList(R.color.gray_while));
				}
				else {
		    		ColorStateList cs = ColorUtils.createColorStateList(parseColor, ResourceUtils.getColor2(R.color.white));
		    		holder.textView.setTextColor(cs);
				}
			}
			else {
				// Recycled rows get back the layout's text color.
				holder.textView.setTextColor(ResourceUtils.getColor2(R.color.app_default_text_color));
			}
			
			if (!StringUtil.isEmpty(item.hotColor)) {
				// The background follows the same rule: white or unparseable gives the default
				// background, and any other color becomes a state drawable paired with the default
				// text color.
				int parseColor = ColorUtils.parseColor(item.hotColor, Color.WHITE);
				if (parseColor==Color.WHITE) {
					holder.itemLayout.setBackgroundResource(R.drawable.listitem_default_bg);
				}
				else {
					StateListDrawable cs = ColorUtils.createColorStateDrawable(parseColor, ResourceUtils.getColor2(R.color.app_default_text_color));
		    		holder.itemLayout.setBackgroundDrawable(cs);
				}
			}
			else {
				holder.itemLayout.setBackgroundResource(R.drawable.listitem_default_bg);
			}
    	}
	        
        return convertView;
    }
}
