/*
 * Caches a search row's views. checkBox stays null on rows inflated without a choice mode, and
 * nameView's tag carries the row position.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SearchContactViewHolder {

	final SearchContactAdapter adapter;

	public TextView nameView;
	public TextView phoneView;
	public TextView attributionView;
	public TextView letterView;
	public ImageView headerView;
	public ImageView checkBox;
	
	SearchContactViewHolder(SearchContactAdapter adapter) {

		this.adapter = adapter;
	}
}
