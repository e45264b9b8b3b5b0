/*
 * Handles the confirm dialog from AppDialogUtil.showConfirmDialog. Ok runs a UI action chosen by
 * the type and reports index 1, and cancel reports index 0. Both reports pass the dialog's stored
 * data, its message text, when a listener is set.
 */
package unnamed;

import android.app.Activity;

final class RechargeDialogListener implements MessageDialogListener {

    final Activity activity;
    final IndexedValueListener listener;
    final int type;

    RechargeDialogListener(int type, Activity activity, IndexedValueListener listener) {
        this.type = type;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog sender, Object arg1, Object arg2) {

        if (actionChoice.equals(ActionChoice.ok)) {
            UiAction uiAction = UiAction.ui_recharge;

            // Type 1 or any unlisted value gives ui_recharge, 2 gives ui_adwall and 3 gives
            // ui_balance; for example, type 5 still opens recharge.
            switch (type) {
                case 1:

                    uiAction = UiAction.ui_recharge;

                    break;
                case 2:
                    uiAction = UiAction.ui_adwall;
                    break;

                case 3:
                    uiAction = UiAction.ui_balance;
                    break;

            }
            ActionHelper.performAction(activity, uiAction, null);

            if (listener != null) {
                listener.onIndexedValue(1, sender.getData());
            }
        } else if (actionChoice.equals(ActionChoice.cancel)) {

            // Only an explicit cancel reports 0; any other non-ok choice is ignored.
            if (listener != null) {
                listener.onIndexedValue(0, sender.getData());
            }
        }
    }
}
