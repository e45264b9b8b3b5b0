/*
 * Shows ShareInfo entries as tariff rows with four text fields, reusing recycled rows through a
 * TariffViewHolder kept in each row's tag. setTariffs replaces the list and notifies the view, and
 * getTariffAt returns null for any position outside the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

public class TariffAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList tariffs;
    private int layoutRes;
    /**
     * Holds the holder of the most recently bound row; getView reassigns it on every call.
     */
    private TariffViewHolder holder;

    public TariffAdapter(Context context, ArrayList tariffs) {
        this.context = context;
        this.tariffs = tariffs;
        this.layoutRes = R.layout.widgetview_adapter_tariff_item;
    }

    public ShareInfo getTariffAt(int position) {
        // Returns null for a null list or an out-of-range position, and getView then skips
        // binding.
        return ((tariffs != null) && position >= 0 && position < tariffs.size()) ? (ShareInfo)tariffs.get(position) : null;
    }
    
    public void setTariffs(ArrayList tariffs) {
    	this.tariffs = tariffs;
        notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return tariffs != null ? tariffs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
        return getTariffAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ShareInfo item = getTariffAt(position);
		// With no item, convertView is returned unchanged and may be null.
		if (item!=null) {
	    	if (convertView==null) {
	            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = inflater.inflate(layoutRes, null, false);
	            
	            this.holder = new TariffViewHolder(this);
	            this.holder.nameView = (TextView)convertView.findViewById(R.id.widgetview_adapter_tariff_item_name);
	            this.holder.nameEnView = (TextView)convertView.findViewById(R.id.widgetview_adapter_tariff_item_name_en);
	            this.holder.codeView = (TextView)convertView.findViewById(R.id.widgetview_adapter_tariff_item_code);
	            this.holder.moneyView = (TextView)convertView.findViewById(R.id.widgetview_adapter_tariff_item_money);

	            convertView.setTag(this.holder);
			}
	    	else {
	    		this.holder = (TariffViewHolder)convertView.getTag();
	    	}

			// url goes to the name, icon to the English name, title to the code and desc to the
			// money field; the name view's tag is set to the row position.
			this.holder.nameView.setText(item.url);
			this.holder.nameEnView.setText(item.icon);
			this.holder.nameView.setTag(position);
        	this.holder.codeView.setText(item.title);
        	this.holder.moneyView.setText(item.desc);
		}

		return convertView;
	}
}
