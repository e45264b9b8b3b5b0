/*
 * Confirms turning auto-add off: only the ok choice runs the toggle on the owning
 * CallShowNumberView, and any other choice leaves the setting unchanged.
 */
package unnamed;

class AutoCloseConfirmListener
        implements MessageDialogListener {

    private final ShowNumberClickListener clickListener;

    AutoCloseConfirmListener(ShowNumberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog dialog, Object msg, Object extra) {
        if (actionChoice.equals(ActionChoice.ok)) {
            clickListener.view.toggleAutoAdd();
        }
    }
}
