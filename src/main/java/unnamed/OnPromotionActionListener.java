/*
 * Callback for promotion dialog buttons: ok or cancel, and the dialog.
 */
package unnamed;

public interface OnPromotionActionListener {
    void onAction(ActionChoice actionChoice, PromotionDialog promotionDialog);
}
