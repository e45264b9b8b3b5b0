/*
 * Handles a tap on the promotion dialog's cancel icon: it reports ActionChoice.cancel to the
 * dialog's listener when one is set, then cancels the dialog.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PromotionDialog owner;

    CancelClickListener(PromotionDialog promotionDialog) {
        this.owner = promotionDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onAction(ActionChoice.cancel, this.owner);
        }
        this.owner.cancel();
    }
}
