/*
 * Handles the close icon of a SystemTipDialog. It notifies the tip listener with
 * ActionChoice.cancel when one is set, then cancels the dialog.
 */
package unnamed;

import android.view.View;

class SystemTipCancelListener implements View.OnClickListener{

    final SystemTipDialog dialog;
    SystemTipCancelListener(SystemTipDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onTipAction(ActionChoice.cancel, dialog);
        }
        dialog.cancel();
    }
}
