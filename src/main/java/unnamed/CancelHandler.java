/*
 * Runs when the drift menu is cancelled. If a listener is set, it reports ActionChoice.cancel with
 * id -1 and a null item, since no entry was chosen.
 */
package unnamed;

import android.content.DialogInterface;

class CancelHandler implements DialogInterface.OnCancelListener {
    final DriftMenu owner;

    CancelHandler(DriftMenu driftMenu) {
        this.owner = driftMenu;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (this.owner.listener != null) {
            this.owner.listener.onAction(ActionChoice.cancel, -1, this.owner, null);
        }
    }
}
