/*
 * Runs login-screen work on the handler's thread, chosen by message.what. It routes a first launch
 * to the preview or to registration, fills the account, toggles the keyboard, shows the update
 * prompt, ends a login attempt and auto-fills credentials. It also reports download progress,
 * completion or failure. Codes 4 and 5 match what LoginConnectTask sends to the login's
 * delayHandler, and 3 matches what LoginResultCallback sends.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.appUi.activity.util.AppPreview;

public class LoginMessageHandler extends Handler {

    final UiLogin login;

    public LoginMessageHandler(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The preview appears only on a standard device when preferences ask for it.
                // Otherwise, a missing account opens registration and schedules message 1 after
                // 1000 ms, and an existing account is filled at once.
                if (!ScreenLayoutHelper.isStandardDevice() || !AppPreferences.shouldShowPreview()) {
                    if (this.login.userAccount == null) {
                        AppDialogUtil.startActivity2(this.login, UiRegister.class);
                        this.login.delayHandler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    }
                    UiLogin.fillAccountFor(this.login, (MessageRecord) null);
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this.login, AppPreview.class);
                // The reg extra is added when the app is flagged as running or no account exists
                // yet.
                if (AppPreferences.isAppRunning() || this.login.userAccount == null) {
                    intent.putExtra("reg", true);
                }
                this.login.startActivity(intent);
                this.login.delayHandler.sendEmptyMessageDelayed(1, 1000);
                // This path returns instead of breaking, so it is the only one that skips
                // super.handleMessage.
                return;
            case 1:
                UiLogin.fillAccountFor(this.login, (MessageRecord) null);
                break;
            // Toggles the soft keyboard with no show flags.
            case 2:
                ((InputMethodManager) this.login.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // obj must be an UpdateInfo; the prompt is not cancelable, and its description becomes
            // the message.
            case 3:
                UpdateInfo updateInfo = (UpdateInfo) message.obj;
                MessageDialog messageDialog = new MessageDialog(this.login);
                messageDialog.setTitle(R.string.checkupload_tip);
                messageDialog.setData(updateInfo);
                messageDialog.setMessage(updateInfo.m_desc);
                messageDialog.setCancelable(false);
                messageDialog.setCallbackOnCancel(true);
                // A state other than 2 gets OK and Cancel; state 2 gets OK only.
                if (updateInfo.m_updateState != 2) {
                    messageDialog.setButtonMode(ButtonType.ok_cancel, this.login.callback);
                } else {
                    messageDialog.setButtonMode(ButtonType.ok, this.login.callback);
                }
                messageDialog.show();
                break;
            // Both codes end a login attempt and re-enable the button; what==4 passes true to
            // launchAfterLoginFor and 5 passes false.
            case 4:
            case 5:
                UiLogin.getLoginButton(this.login).setEnabled(true);
                UiLogin.launchAfterLoginFor(this.login, message.what == 4);
                break;
            case 6:
                UiLogin.fillAccountFor(this.login, (MessageRecord) null);
                break;
            // obj should be a two-element String array holding username and password; any other
            // shape, or a null element, is ignored.
            case 10:
                String[] strArr = (String[]) message.obj;
                if (strArr != null && strArr.length == 2 && strArr[0] != null && strArr[1] != null) {
                    UiLogin.showViewWithFocus(this.login, 2, 1);
                    UiLogin.getUsernameEdit(this.login).setText(strArr[0]);
                    UiLogin.getPwdEdit(this.login).setText(strArr[1]);
                    UiLogin.setLastUsername(this.login, strArr[0]);
                    UiLogin.setPendingAccount(this.login, strArr[1]);
                    // Login starts on its own only when both values are at least 6 characters long
                    // and the network is up. For example, a 5-character password fills the fields
                    // but does not submit.
                    if (strArr[0].length() >= 6 && strArr[1].length() >= 6 && NetworkUtil.isNetworkAvailable()) {
                        UiLogin.setLoginStarted(this.login, true);
                        UiLogin.getLoginButton(this.login).setEnabled(false);
                        UiLogin.showViewState(this.login, 1);
                        this.login.startLogoutFlow(true);
                        break;
                    }
                }
                break;
            // obj is the progress Integer, formatted into the share dialog's title.
            case 506:
                Integer num = (Integer) message.obj;
                this.login.getShareDialog().setTitle(ResourceUtils.formatString(R.string.checkupload_download_process, new Object[]{num.intValue()}));
                break;
            // obj is the downloaded file path; it is stored in userKey and passed to installApk,
            // then this thread sleeps 800 ms before the app exits.
            case 507:
                this.login.getShareDialog().cancel();
                this.login.userKey = (String) message.obj;
                PackageUtils.installApk(this.login, this.login.userKey);
                SystemClock.sleep(800);
                AppBootstrap.app.exit();
                break;
            // A failed download closes the progress dialog and shows an OK-only error; its click
            // fills the account through LoginUpdateDialogListener.
            case 508:
                this.login.getShareDialog().cancel();
                this.login.getMenuDialog().setTitle(R.string.checkupload_tip);
                this.login.getMenuDialog().setMessage(R.string.checkupload_download_error);
                this.login.getMenuDialog().setButtonMode(ButtonType.ok, new LoginUpdateDialogListener(this));
                this.login.getMenuDialog().show();
                break;
        }
        super.handleMessage(message);
    }
}
