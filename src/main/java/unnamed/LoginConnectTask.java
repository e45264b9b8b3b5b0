/*
 * Runs the bookkeeping after the login connects. It marks the login pending, then either creates
 * and saves an account record from the CallConfig values or refreshes the existing record. Next it
 * may broadcast a notice and tells the login screen's delayHandler which way to continue. The
 * caller must set param to a Boolean before run.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

public class LoginConnectTask extends ParamRunnable {

    final UiLogin login;

    public LoginConnectTask(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void run() {
        UiLogin.setLoginPending(this.login, true);
        GloadReceiver.bootState = 3;
        // A null or non-Boolean param throws here, after the pending flag and bootState have
        // already been set.
        boolean booleanValue = ((Boolean) this.param).booleanValue();
        try {
            if (this.login.loginHelper == null) {
                this.login.loginHelper = new MessageDao();
            }
            // With no cached account, a new record is built from the current CallConfig
            // credentials, saved and applied. Otherwise only the timestamp is updated, plus the
            // display name if the password has changed.
            if (this.login.userAccount == null) {
                this.login.userAccount = new MessageRecord();
                this.login.userAccount.account = CallConfig.serverAccount;
                this.login.userAccount.lastMessage = CallConfig.serverPassword;
                this.login.userAccount.userId = CallConfig.userId;
                this.login.userAccount.rawData = CallConfig.userName;
                this.login.userAccount.notifyEnabled = true;
                this.login.userAccount.notifyAlert = true;
                this.login.userAccount.latestTime = DateUtil.formatNow();
                this.login.loginHelper.save(this.login.userAccount);
                CallConfig.applyAccount(this.login.userAccount);
            } else {
                MessageDao.updateTimestamp();
                if (!CallConfig.serverPassword.equals(this.login.userAccount.lastMessage)) {
                    MessageDao.setDisplayName(CallConfig.serverPassword);
                }
            }
            MessageDao.setPriority(0);
        } catch (Exception e) {
        }
        // Exceptions from the record work above are swallowed, so this part always runs; only the
        // false path broadcasts the intent carrying the nofince extra.
        if (!booleanValue) {
            Intent intent = new Intent(BRExt.gloadReceiverName);
            intent.putExtra("nofince", 5019);
            BRExt.sendAttested(AppBootstrap.app, intent);
        }
        LoginSession.reset();
        // Message 4 is sent when param is true or the login was already started, otherwise 5;
        // LoginMessageHandler turns what==4 into the flag for launchAfterLoginFor.
        if (booleanValue || UiLogin.isLoginStarted(this.login)) {
            this.login.delayHandler.sendEmptyMessage(4);
        } else {
            this.login.delayHandler.sendEmptyMessage(5);
        }
        // ServerList.instance may be null, so it is checked before enable is called.
        if (ServerList.instance != null) {
            ServerList.instance.enable();
        }
        if (AppPreferences.isShareExpired()) {
            AppPreferences.saveShareInfo();
        }
    }
}
