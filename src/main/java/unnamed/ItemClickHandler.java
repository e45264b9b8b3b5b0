/*
 * Handles taps on drift menu rows. Hidden items are ignored; visible ones are reported to the
 * listener as ActionChoice.ok with their id, and the menu then closes unless the item is disabled.
 * Exceptions, such as an item of the wrong type, are logged and the menu still closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final DriftMenu owner;

    ItemClickHandler(DriftMenu driftMenu) {
        this.owner = driftMenu;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        try {
            DialogButton dialogButton = (DialogButton) this.owner.items.get(i);
            if (!dialogButton.visible) {
                return;
            }
            if (this.owner.listener != null) {
                this.owner.listener.onAction(ActionChoice.ok, dialogButton.id, this.owner, dialogButton);
            }
            if (dialogButton != null) {
                if (!dialogButton.enabled) {
                    return;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        this.owner.cancel();
    }
}
