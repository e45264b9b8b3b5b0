/*
 * Handles taps on ListDialog rows and decides whether the dialog closes afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final ListDialog owner;

    ItemClickListener2(ListDialog listDialog) {
        this.owner = listDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        try {
            DialogButton dialogButton = (DialogButton) this.owner.items.get(i);
            if (!dialogButton.visible) {
                return;
            }
            // An attached ItemAction view takes the tap itself: it is told its status changed, the
            // listener is not called and the dialog stays open.
            if (dialogButton.attached && dialogButton.view != null && (dialogButton.view instanceof ItemAction)) {
                ((ItemAction) dialogButton.view).notifyStatusChanged();
                return;
            }
            // A row whose tip flag is still set has its animation reset to TipKey.NONE before the
            // listener runs.
            if (dialogButton.animation != TipKey.NONE && NewTipPrefs.getTipFlag(dialogButton.animation)) {
                dialogButton.animation = TipKey.NONE;
                NewTipPrefs.setTipFlag(dialogButton.animation, false);
            }
            if (this.owner.itemListener != null) {
                this.owner.itemListener.onAction(dialogButton.id, this.owner, dialogButton, null);
            }
            // A disabled item keeps the dialog open. In every other case, including after a logged
            // exception, the dialog closes only when dismissOnClick is true.
            if (dialogButton != null) {
                if (!dialogButton.enabled) {
                    return;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        if (this.owner.dismissOnClick) {
            this.owner.cancel();
        }
    }
}
