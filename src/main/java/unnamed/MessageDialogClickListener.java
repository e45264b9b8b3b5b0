/*
 * Handles clicks on a MessageDialog's ok and cancel buttons. buttonClicked is set before the
 * callback hears ok or cancel, so the cancel listener does not report a second cancel. The dialog
 * closes when dismissOnClick is set, and always for the cancel button. reset follows
 * cancelDialog(false).
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class MessageDialogClickListener implements View.OnClickListener {
    final MessageDialog dialog;


    MessageDialogClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.callback != null) {
            switch (view.getId()) {
                case R.id.widgetiew_dialogs_dialogs_button_cancel:
                    dialog.buttonClicked = true;
                    dialog.callback.onButtonClick(ActionChoice.cancel, dialog, null, null);
                    break;
                case R.id.widgetiew_dialogs_dialogs_button_ok:
                    dialog.buttonClicked = true;
                    dialog.callback.onButtonClick(ActionChoice.ok, dialog, null, null);
                    break;
            }
        }

        if (dialog.dismissOnClick || view.getId() == R.id.widgetiew_dialogs_dialogs_button_cancel) {
            dialog.cancelDialog(false);
            dialog.reset();
        }

    }
}
