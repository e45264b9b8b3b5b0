package unnamed;

import android.content.DialogInterface;

/**
 * Turns a dialog cancel, such as back or an outside touch, into an ActionChoice.cancel report
 * under the stored index; the listener must be non-null.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final IndexedValueListener listener;
    final int index;

    DialogCancelListener(IndexedValueListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onIndexedValue(index, ActionChoice.cancel);

    }
}
