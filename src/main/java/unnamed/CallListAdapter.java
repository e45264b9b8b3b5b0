package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the account page's wallet list (AdInfo): name, then amount and expiry. A click hands the
 * row to clickListener with group 1.
 */
public class CallListAdapter extends BaseAdapter {
    public IndexedValueListener clickListener;
    final Context context;
    final ArrayList items;

    public CallListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final AdInfo ad = (AdInfo) items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(ad.name);
        String date = DateUtil.normalizeDate(ad.expireTime);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                (ad.amount == null ? "" : ad.amount) + "  " + (date == null ? ad.expireTime : date));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onIndexedValue(1, ad);
                }
            }
        });
        return convertView;
    }
}
