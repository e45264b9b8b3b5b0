/*
 * Drives the settings screen through an update check and download. On start it swaps the loader
 * for a non-cancelable download dialog. The check result marks the update item or shows a message,
 * and a successful download posts 507 with the file path to the activity handler.
 */
package unnamed;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainSetting;

public class UpdateCheckCallback2 implements UpdateListener {
   final MainSetting settingActivity;

   public UpdateCheckCallback2(MainSetting activity) {
      this.settingActivity = activity;
   }

   public void onStart() {
      this.settingActivity.getLoadingDialog(Boolean.valueOf(false)).dismiss();
      this.settingActivity.getShareDialog().setCancelable(false);
      this.settingActivity.getShareDialog().setTitle(R.string.checkupload_download_tip);
      this.settingActivity.getShareDialog().show();
   }

   public void onCheckResult(boolean noupdate, String info) {
      this.settingActivity.showLoading(null, true);
      this.settingActivity.getLoadingDialog(Boolean.valueOf(false)).dismiss();
      // When noupdate is true, the tip flag is stored with the info and item 10 in listFour is
      // marked; otherwise the success text is shown.
      if(noupdate) {
         NewTipPrefs.setTipFlagWithValue(TipKey.Set_More_Update, true, info);
         this.settingActivity.updateItemState(TipKey.Set_More_Update, this.settingActivity.listFour, 10, true);
      } else {
         this.settingActivity.showMessage(ResourceUtils.getString2(R.string.checkupload_success));
      }

   }

   public void onDownloadFinished(boolean success, String filePath) {
      // A failed download posts nothing.
      if(success) {
         MainSetting.getHandler(this.settingActivity).sendMessage(MainSetting.getHandler(this.settingActivity).obtainMessage(507, filePath));
      }

   }
}
