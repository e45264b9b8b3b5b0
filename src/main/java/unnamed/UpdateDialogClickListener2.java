/*
 * Handles the update prompt's buttons, reading the UpdateInfo stored as the dialog's data. On OK
 * with the SD card enabled, it starts a download that reports to the login's delayHandler, shown
 * behind a progress dialog that can't be cancelled. On OK without the SD card, it shows a notice
 * for 500 ms and fills the account.
 */
package unnamed;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public class UpdateDialogClickListener2 implements MessageDialogListener {

    final UiLogin login;

    public UpdateDialogClickListener2(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog customAlertDialog, Object obj, Object obj2) {
        UpdateInfo updateInfo = (UpdateInfo) customAlertDialog.getData();
        if (ActionChoice.ok.equals(actionChoice)) {
            if (StorageManager.isSdCardEnabled()) {
                ProgressDialog2 progressDialog2 = this.login.getShareDialog();
                progressDialog2.setCancelable(false);
                progressDialog2.setTitle(R.string.checkupload_download_tip);
                progressDialog2.show();
                new Downloader(updateInfo.m_downUrl, this.login.delayHandler).startDownload();
                return;
            }
            ToastDialog toastDialog = this.login.getLoadingDialog(false);
            toastDialog.setTextRes(R.string.sdcard_no_exits);
            toastDialog.show(500);
            UiLogin.fillAccountFor(this.login, (MessageRecord) null);
            return;
        }
        // Cancel continues the login for state 1 and exits the app for state 2; any other state
        // does nothing.
        if (ActionChoice.cancel.equals(actionChoice)) {
            if (updateInfo.m_updateState == 1) {
                this.login.refreshLoginInfo();
            }
            if (updateInfo.m_updateState == 2) {
                AppBootstrap.app.exit();
            }
        }
    }
}
