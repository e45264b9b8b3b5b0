/*
 * Update check callback with two calls. When fromMessage is false it fetches UpdateInfo, pushes it
 * to the owner task, and cancels the task. When fromMessage is true it shows either an install
 * prompt or the success text.
 */
package unnamed;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainSetting;

public class UpdateCheckResultCallback implements TaskCallback {
   final MainSetting settingActivity;

   public UpdateCheckResultCallback(MainSetting activity) {
      this.settingActivity = activity;
   }

   public void onResult(TaskMessage result) {
      if(!result.fromMessage) {
         UpdateInfo dialog = AccountManager.getUpdateInfo();
         result.getOwner().pushResult(new TaskMessage(dialog));
         result.getOwner().cancel();
      } else {
         this.settingActivity.showLoading(null, true);
         if(result.getArg1() != null) {
            UpdateInfo dialog1 = (UpdateInfo)result.getArg1();
            // A prompt needs a state other than 0 and -1 and a non-empty download url. For
            // example, state 1 with a url prompts, while state 0 shows the success text.
            if(dialog1.m_updateState != 0 && dialog1.m_updateState != -1 && !StringUtil.isEmpty(dialog1.m_downUrl)) {
               MessageDialog dialog2 = new MessageDialog(this.settingActivity);
               dialog2.setTitle(R.string.checkupload_tip);
               // The url is stored as dialog data, from which the click listener reads it to
               // download.
               dialog2.setData(dialog1.m_downUrl);
               dialog2.setMessage(dialog1.m_desc);
               dialog2.setButtonMode(ButtonType.ok_cancel, new UpdateDialogClickListener(this));
               dialog2.show();
            } else {
               this.settingActivity.showMessage(ResourceUtils.getString2(R.string.checkupload_success));
            }
         }

      }
   }
}
