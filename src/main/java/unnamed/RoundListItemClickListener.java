/*
 * Passes a click on a RoundListItemView's row to that item's itemClickListener, with the item's
 * position and the clicked view.
 */
package unnamed;

import android.view.View;

class RoundListItemClickListener implements View.OnClickListener {

    final RoundListItemView owner;

    RoundListItemClickListener(RoundListItemView view) {
        this.owner = view;
    }

    public void onClick(View v) {
        if (this.owner.itemClickListener != null) {
            this.owner.itemClickListener.onIndexedValue(this.owner.position, v);
        }
    }
}
