/*
 * Handles update download messages on the settings screen. Code 506 puts the progress value in the
 * share dialog title, 507 offers to install the finished file, and 508 closes the dialogs and
 * reports a download error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainSetting;

public class SettingUpdateHandler extends Handler {
   final MainSetting settingActivity;

   public SettingUpdateHandler(MainSetting settingActivity) {
      this.settingActivity = settingActivity;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 506:
         // msg.obj must be an Integer; it fills the download-progress format.
         this.settingActivity.getShareDialog().setTitle(ResourceUtils.formatString(R.string.checkupload_download_process, new Object[]{(Integer)msg.obj}));
         break;
      case 507:
         this.settingActivity.getLoadingDialog(Boolean.valueOf(false)).dismiss();
         this.settingActivity.getShareDialog().cancel();
         // The file path is stored on the activity so the install listener can read it later.
         MainSetting.setPendingText(this.settingActivity, (String)msg.obj);
         MessageDialog dialog = new MessageDialog(this.settingActivity);
         dialog.setTitle(R.string.checkupload_tip);
         dialog.setMessage(R.string.checkupload_insted_tip);
         // Choosing OK installs the stored file through UpdateInstalledDialogListener.
         dialog.setButtonMode(ButtonType.ok_cancel, new UpdateInstalledDialogListener(this));
         dialog.show();
         break;
      case 508:
         this.settingActivity.getShareDialog().cancel();
         this.settingActivity.getLoadingDialog(Boolean.valueOf(false)).dismiss();
         this.settingActivity.showMessage(ResourceUtils.getString2(R.string.checkupload_download_error));
      }

   }
}
