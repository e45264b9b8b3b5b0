/*
 * Handles the action button of a SystemTipDialog. It reports ActionChoice.ok to the tip listener
 * if one is set, then cancels the dialog.
 */
package unnamed;

import android.view.View;

class SystemTipOkListener implements View.OnClickListener{

    final SystemTipDialog dialog;
    SystemTipOkListener(SystemTipDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onTipAction(ActionChoice.ok, dialog);
        }
        dialog.cancel();
    }
}
