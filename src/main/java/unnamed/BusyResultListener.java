/*
 * Handles the busy-success dialog: cancel first returns to the dial screen when the page was
 * opened from it, then finishes the activity; ok does nothing here.
 */
package unnamed;

class BusyResultListener
        implements MessageDialogListener {

    private final BusyCallback busyCallback;

    BusyResultListener(BusyCallback busyCallback) {
        this.busyCallback = busyCallback;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog dialog, Object msg, Object extra) {
        if (actionChoice.equals(ActionChoice.cancel)) {
            // isMainEntry comes from the main intent extra read in CallShowNumberView.bindData.
            if (busyCallback.view.isMainEntry) {//来自拨号页
                ActionHelper.performAction(busyCallback.view
                        .getEntityActivity(),
                        UiAction.ui_dial, null);
            }
            busyCallback.view.getEntityActivity().finish();
        }
    }
}
