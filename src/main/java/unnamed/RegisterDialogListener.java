/*
 * OK on the registration result dialog finishes the register screen through finishWithResultFor,
 * passing the saved account name and password. Other buttons do nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiRegister;

class RegisterDialogListener implements MessageDialogListener {

    final RegisterResultHandler owner;

    RegisterDialogListener(RegisterResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog messageDialog, Object o, Object o1) {
        if (ActionChoice.ok.equals(actionChoice)) {
            UiRegister.finishWithResultFor(owner.activity, new String[]{owner.activity.account.account, owner.activity.account.lastMessage});
        }
    }
}
