/*
 * Handles the update prompt's buttons; OK downloads the url stored in the dialog when the SD card
 * is enabled.
 */
package unnamed;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainSetting;

class UpdateDialogClickListener implements MessageDialogListener {
   final UpdateCheckResultCallback updateCheck;

   UpdateDialogClickListener(UpdateCheckResultCallback updateCheck) {
      this.updateCheck = updateCheck;
   }

   public void onButtonClick(ActionChoice action, MessageDialog dialog, Object arg1, Object arg2) {
      if(action.equals(ActionChoice.ok)) {
         // With the SD card enabled, the loader gives way to a non-cancelable download dialog, and
         // the download reports to the settings handler.
         if(StorageManager.isSdCardEnabled()) {
            this.updateCheck.settingActivity.getLoadingDialog(Boolean.valueOf(false)).dismiss();
            this.updateCheck.settingActivity.getShareDialog().setCancelable(false);
            this.updateCheck.settingActivity.getShareDialog().setTitle(R.string.checkupload_download_tip);
            this.updateCheck.settingActivity.getShareDialog().show();
            (new Downloader(dialog.getData().toString(), MainSetting.getHandler(this.updateCheck.settingActivity))).startDownload();
            return;
         }

         // Without the SD card, a two-second notice is shown and control falls through.
         this.updateCheck.settingActivity.getLoadingDialog(Boolean.valueOf(false)).setStyle(MessageType.Logo).setMessage(R.string.sdcard_no_exits).showSeconds(2);
      }

      // Reached on cancel or when the SD card is not enabled; marks item 10 in listFour.
      this.updateCheck.settingActivity.updateItemState(TipKey.Set_More_Update, this.updateCheck.settingActivity.listFour, 10, true);
   }
}
