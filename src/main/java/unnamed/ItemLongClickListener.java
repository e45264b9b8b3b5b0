/*
 * Maps long presses on search-result rows to action codes, using the position tag: 3 for the
 * contact area and 4 for the right-hand area.
 */
package unnamed;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.dalnenor.packet_b.R;

class ItemLongClickListener implements OnLongClickListener {
	final SearchResultAdapter adapter;

	ItemLongClickListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.listener == null) {
			return false;
		}
		switch (v.getId()) {
		case R.id.widgetview_adapter_call_contact_layout:
			adapter.notifyItemAction(((Integer) v.getTag()),
					3);
			break;
		case R.id.widgetview_adpater_listitem_right_layout:
			adapter.notifyItemAction(((Integer) v.getTag()),
					4);
			break;
		}
		// Returns false in every case, so the long press is reported as not consumed.
		return false;
	}
}
