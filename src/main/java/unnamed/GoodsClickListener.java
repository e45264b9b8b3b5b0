/*
 * Forwards a tap on a goods row to the adapter's itemClickListener, if one is set, passing the
 * Integer position from the view's tag.
 */
package unnamed;

import android.view.View;

class GoodsClickListener implements View.OnClickListener {
	final GoodsAdapter owner;

	GoodsClickListener(GoodsAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
        if (owner.itemClickListener!=null) {
        	owner.itemClickListener.onIndexedValue((Integer)view.getTag(), null);
        }
	}
}
