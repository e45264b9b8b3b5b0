/*
 * Adapts a QuadValueListener callback into OnItemActionListener.onAction with action id 11,
 * passing on the dialog, the status and the status view. It does nothing when the dialog or the
 * listener is null.
 */
package unnamed;

final class DialMenuItemCallback implements QuadValueListener {
    final OnItemActionListener listener;

    DialMenuItemCallback(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void onValues(int status, Object dialog, Object statusView, Object extra) {
        if (dialog != null && listener != null) {
            // The casts require the dialog to be a DialMenu and the view to be a
            // ShowNumberStatusView.
            listener.onAction(11, (DialMenu) dialog, status, (ShowNumberStatusView) statusView);
        }

    }
}
