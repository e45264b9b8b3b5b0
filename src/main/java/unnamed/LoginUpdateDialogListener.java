/*
 * Listener for the download-error prompt: whichever button is pressed, it fills the account on the
 * handler's login screen, ignoring the choice and the extra arguments.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLogin;

class LoginUpdateDialogListener implements MessageDialogListener {

    final LoginMessageHandler handler;

    LoginUpdateDialogListener(LoginMessageHandler loginMessageHandler) {
        this.handler = loginMessageHandler;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog messageDialog, Object obj, Object obj2) {
        UiLogin.fillAccountFor(this.handler.login, (MessageRecord) null);
    }
}
