/*
 * On click, toggles the item's selection and reports the position and the new selected state to
 * the adapter's listener.
 */
package unnamed;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuListAdapter owner;

    MenuItemClickListener(MenuListAdapter self) {
        this.owner = self;
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view's tag to be a MenuItemHolder whose label tag is the Integer row
        // position.
        MenuItemHolder holder = (MenuItemHolder) v.getTag();
        int position = (Integer) holder.label.getTag();
        boolean selected = this.owner.toggleItemAt(position);
        if (this.owner.listener != null) {
            this.owner.listener.onIndexedValue(position, Boolean.valueOf(selected));
        }
    }
}
