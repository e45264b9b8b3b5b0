/*
 * Shows an array of speed-dial slots. A null entry is an empty slot that offers an add button, and
 * a filled entry shows a name and a number. setItem writes or clears one slot by its 1-based
 * number and refreshes the list. getView inflates or reuses a row, switches between the two states
 * and picks a numbered header image. Slot index i stands for speed-dial number i+1.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

public class FastDialAdapter extends BaseAdapter {
	
	/**
	 * The slot array, indexed from 0; its length is the row count, and a null entry marks an empty
	 * slot.
	 */
	private PhoneContact[] items;
	private Context context;
	private LayoutInflater inflater;
	private FastDialViewHolder holder;

	public FastDialAdapter(Context context,PhoneContact[] items){
		this.context = context;
		this.items = items;
	}
	
	public PhoneContact getItemAt(int index){
		if (getCount() > 0 && index >= 0 && index < items.length) {
			return items[index];
		}
		return null;
	}
	
	/**
	 * number must be 1 to 9. Operation 1 stores item in slot number-1, and any other value clears
	 * that slot, so number 3 with operation 1 writes items[2]. A number above the array length
	 * matches no slot and nothing changes, but notifyDataSetChanged still runs.
	 */
	public void setItem(int number,PhoneContact item,int operaton){
		if(number<=0 || number>9 || items==null || items.length<=0){
			return;
		}
		
		for(int i=1;i<=items.length;++i){
			if(i == number){
				if(operaton == 1){
					items[i-1] = item;
				}else{
					items[i-1] = null;
				}
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		if(items != null){
			return items.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike the other adapters, a null item does not end the call early; it is drawn as an
		// empty slot.
		PhoneContact item = getItemAt(position);
		if(convertView == null){
			if(inflater == null){
				inflater = (LayoutInflater) context.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.widgetview_adapter_fashcall_item, null,false);
			holder = new FastDialViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.widgetview_fash_call_name);
			holder.numberView = (TextView)convertView.findViewById(R.id.widgetview_fash_call_number);
			holder.addButton = (ImageView)convertView.findViewById(R.id.widgetview_fash_call_add_btn);
			holder.headerImage = (ImageView)convertView.findViewById(R.id.widgetview_fash_call_image_num);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.widgetview_fash_call_layout);
			convertView.setTag(holder);
		}else{
			holder = (FastDialViewHolder) convertView.getTag();
		}
		
		if(item == null){
			holder.layout.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.VISIBLE);
		}else{
			holder.layout.setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.GONE); 
			
			//不为空，刷新页面
			if(StringUtil.isEmpty(item.m_showName)){
					holder.nameView.setVisibility(View.GONE);
			}else{
		          holder.nameView.setVisibility(View.VISIBLE);
		          holder.nameView.setText(item.m_showName);
			}
		
			holder.numberView.setText(item.m_phoneNumber);
		}
		
		int n;
		// An empty slot takes its header from its position, so position 0 gives header 1; a filled
		// slot uses its own m_number. Values outside 1 to 9 match no case and leave the header
		// image as it was.
		if(item == null){
			n = position +1;
		}else{
			n = item.m_number;
		}
		switch(n){
			case 1:
			 holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_1);
			 break;
			case 2:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_2);
				break;
			case 3:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_3);
				break;
			case 4:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_4);
				break;
			case 5:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_5);
				break;
			case 6:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_6);
				break;
			case 7:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_7);
				break;
			case 8:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_8);
				break;
			case 9:
				holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_9);
				break;
		}
		
		return convertView;
	}

}
