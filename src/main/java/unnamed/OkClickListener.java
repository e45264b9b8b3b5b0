/*
 * Handles a tap on the promotion dialog's ok button: it reports ActionChoice.ok to the dialog's
 * listener when one is set, then cancels the dialog.
 */
package unnamed;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final PromotionDialog owner;

    OkClickListener(PromotionDialog promotionDialog) {
        this.owner = promotionDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onAction(ActionChoice.ok, this.owner);
        }
        this.owner.cancel();
    }
}
