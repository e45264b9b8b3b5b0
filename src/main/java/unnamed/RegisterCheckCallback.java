/*
 * Two-phase task callback for the registration name check. The first call, not from a message,
 * runs checkUser with the stored value, pushes the result back and cancels the runner. The second
 * call closes the loading dialog.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiRegister;

public class RegisterCheckCallback implements TaskCallback {

    final UiRegister register;

    public RegisterCheckCallback(UiRegister uiRegister) {
        this.register = uiRegister;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.fromMessage) {
            HttpResult checkUser = ApiRequests.checkUser(UiRegister.getCountryCode(this.register));
            taskMessage.getOwner().pushResult(new TaskMessage(checkUser));
            taskMessage.getOwner().cancel();
            return;
        }
        this.register.getLoadingDialog(false).cancel();
        HttpResult httpResult = (HttpResult) taskMessage.getArg1();
        // Text is shown only for a successful request whose command was rejected; a failed request
        // shows nothing.
        if (httpResult.success && !httpResult.isCmdOk()) {
            this.register.getLoadingDialog(false).setText(httpResult.getContent()).showDefault();
        }
    }
}
