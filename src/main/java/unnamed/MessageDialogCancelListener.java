/*
 * Routes the dialog's cancel event to one target. When callbackOnCancel is on, a callback exists
 * and no button was clicked, the callback receives ActionChoice.cancel. Otherwise the user's
 * cancel listener, if any, is called.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 消息展示框取消监听
 */
class MessageDialogCancelListener implements DialogInterface.OnCancelListener {
    final MessageDialog dialog;

    MessageDialogCancelListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.callbackOnCancel && dialog.callback != null && !dialog.buttonClicked) {
            dialog.callback.onButtonClick(ActionChoice.cancel, dialog, null, null);
        } else if (dialog.userCancelListener != null) {
            dialog.userCancelListener.onCancel(dialogInterface);
        }

    }
}
