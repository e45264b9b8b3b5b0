/*
 * Handles login outcome codes. Code 1 checks for an update before continuing. Codes 2 and 4 reset
 * the session and show the server's message or a timeout, and 3 resets and always shows the
 * timeout. Each failure branch restores the login view and re-enables the button so the user can
 * retry.
 */
package unnamed;

import android.os.Message;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public class LoginResultCallback implements IndexedValueListener {

    final UiLogin login;

    public LoginResultCallback(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void onIndexedValue(int i, Object data) {
        switch (i) {
            case 1:
                // The pending flag stops the update check from running twice; if LoginConnectTask
                // has already set it, this branch does nothing.
                if (!UiLogin.isLoginPending(this.login)) {
                    UiLogin.setLoginPending(this.login, true);
                    UpdateInfo updateInfo = AccountManager.checkUpdate(null, true);
                    // A missing UpdateInfo, or a state of 0 or below, goes straight to
                    // refreshLoginInfo.
                    if (updateInfo == null || updateInfo.m_updateState <= 0) {
                        this.login.refreshLoginInfo();
                        return;
                    }
                    if (UiLogin.getLoginButton(this.login) != null) {
                        UiLogin.getLoginButton(this.login).setEnabled(true);
                    }
                    // loginFlag ensures that message 3, the update prompt, is posted at most once;
                    // the flag is set right after sending.
                    synchronized (this.login.loginFlag) {
                        if (!this.login.loginFlag) {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = updateInfo;
                            this.login.delayHandler.sendMessage(message);
                            this.login.loginFlag = true;
                        }
                    }
                    return;
                }
                return;
            case 2:
            case 4:
                LoginSession.reset();
                UiLogin.showViewWithFocus(this.login, 2, 1);
                UiLogin.getLoginButton(this.login).setEnabled(true);
                this.login.getMenuDialog().cancel();
                MessageDialog menuDialog = this.login.getMenuDialog();
                menuDialog.setTitle(R.string.diao_title_string);
                menuDialog.setIconType(MessageType.Logo);
                menuDialog.setCancelable(true);
                menuDialog.setButtonMode(ButtonType.ok, null);
                // Null data means there was no response, so the timeout text is used. Data whose
                // text is empty falls back to the generic response text; otherwise the data's own
                // text is shown.
                if (data == null) {
                    menuDialog.setMessage(R.string.http_network_timerout);
                } else {
                    menuDialog.setMessage(StringUtil.isEmpty(data.toString()) ? ResourceUtils.getString2(R.string.http_network_response) : data.toString());
                }
                menuDialog.show();
                return;
            // Same as cases 2 and 4, except the message is always the timeout text whatever the
            // data.
            case 3:
                LoginSession.reset();
                UiLogin.showViewWithFocus(this.login, 2, 1);
                UiLogin.getLoginButton(this.login).setEnabled(true);
                this.login.getMenuDialog().cancel();
                MessageDialog menuDialog2 = this.login.getMenuDialog();
                menuDialog2.setTitle(R.string.diao_title_string);
                menuDialog2.setIconType(MessageType.Logo);
                menuDialog2.setCancelable(true);
                menuDialog2.setButtonMode(ButtonType.ok, null);
                menuDialog2.setMessage(R.string.http_network_timerout);
                menuDialog2.show();
                return;
            default:
                return;
        }
    }
}
