/*
 * Treats a click anywhere on a row like a checkbox tap. The row position comes from the holder's
 * name view tag, not from onItemClick's position argument.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SearchContactItemClickListener implements AdapterView.OnItemClickListener {

	final SearchContactAdapter adapter;

	SearchContactItemClickListener(SearchContactAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		adapter.checkClickListener.onClick(view);
	}
}
