package unnamed;

import android.view.View;

/**
 * Expects a row view whose tag is the SearchContactViewHolder. The position comes from the name
 * view's tag set in getView.
 */
class SearchContactCheckListener implements View.OnClickListener {

	final SearchContactAdapter adapter;

	SearchContactCheckListener(SearchContactAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		SearchContactViewHolder holder = (SearchContactViewHolder)v.getTag();

		//retrieve the position of item by nameView's tag
		int pos = (Integer) holder.nameView.getTag();
		
		// The callback receives the position and the new checked state.
		final boolean checked = adapter.toggleItemAt(pos);

		// notify the callback with the new selection state
		if (adapter.callback != null)
			adapter.callback.onIndexedValue(pos, checked);

	}
}
