/*
 * Maps taps on search-result rows to SearchResultAdapter action codes, reading the Integer
 * position tag: 1 for the contact area and 2 for the right-hand area.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalnenor.packet_b.R;

class ItemClickListener implements OnClickListener {
	final SearchResultAdapter adapter;

	ItemClickListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until the adapter has a listener.
		if (adapter.listener == null)
			return;
		switch (v.getId()) {
		case R.id.widgetview_adapter_call_contact_layout:
			adapter.notifyItemAction(((Integer) v.getTag()),
					1);
			break;
		case R.id.widgetview_adpater_listitem_right_layout:
			adapter.notifyItemAction(((Integer) v.getTag()),
					2);
			break;

		}
	}
}
