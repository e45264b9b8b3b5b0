/*
 * List adapter that shows City items by name in rows inflated from the given layout. The backing
 * list is swapped with setItems, and a tapped City is read back through getItemAt.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CitySelect;

import java.util.List;

public class CitySelectAdapter extends BaseAdapter {

	/**
	 * Holder of the row currently being bound; it is reassigned on every getView call.
	 */
	private CitySelectViewHolder holder;
	private LayoutInflater inflater;
	private List items;
    private Context context;
	private int layoutResource;
	/**
	 * Only the first id is read; it names the label TextView in the row layout.
	 */
	private int[] textIds;

    final CitySelect activity;

	public CitySelectAdapter(CitySelect activity, Context context, List listItems, int resource,
							 int[] textViewResourceIds) {
		super();
        this.activity = activity;
		this.context = context;
		this.items = listItems;
		this.layoutResource = resource;
		this.textIds = textViewResourceIds;
	}

	public City getItemAt(int position) {
		Object val = getItem(position);
		// Out-of-range positions give null through getItem; any other element is cast to City.
		return val!=null ? (City)val : null;
	}

	/**
	 * Does not notify observers, so the list redraws only after a separate notify call.
	 */
	public void setItems(List newItems) {
		items = newItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position > -1 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no recycled row, a row is inflated and its label is cached in a holder stored as
		// the view tag; recycled rows reuse that tag.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutResource, null);

			holder = new CitySelectViewHolder(activity);
			holder.label    = (TextView)convertView.findViewById(textIds[0]);

			convertView.setTag(holder);
		} else {
			holder = (CitySelectViewHolder)convertView.getTag();
		}

		City item = getItemAt(position);
		// For a null item the row is returned without setting text.
		if (item!=null) {
			holder.label.setText(item.name);
			// The city id goes on the label's tag so it can be read back from the view.
			holder.label.setTag(item.id);
		}
		return convertView;
	}
}
