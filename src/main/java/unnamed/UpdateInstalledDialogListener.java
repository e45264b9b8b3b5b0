/*
 * On OK, installs the APK whose path the settings activity stored as pending text; other choices
 * do nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainSetting;

class UpdateInstalledDialogListener implements MessageDialogListener {
   final SettingUpdateHandler handler;

   UpdateInstalledDialogListener(SettingUpdateHandler handler) {
      this.handler = handler;
   }

   public void onButtonClick(ActionChoice action, MessageDialog dialog, Object arg1, Object arg2) {
      if(action.equals(ActionChoice.ok)) {
         PackageUtils.installApk(this.handler.settingActivity, MainSetting.getPendingText(this.handler.settingActivity));
      }

   }
}
