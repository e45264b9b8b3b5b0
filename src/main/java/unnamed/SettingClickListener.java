/*
 * Click handler for the settings screen's title buttons and exit item, switching on the clicked
 * view's id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainSetting;

public class SettingClickListener implements View.OnClickListener {
   final MainSetting settingActivity;

   public SettingClickListener(MainSetting settingActivity) {
      this.settingActivity = settingActivity;
   }

   public void onClick(View view) {
      Intent intent = null;
      switch(view.getId()) {
      case R.id.view_title_btn_more_right:
         // The right button opens the service menu anchored to itself.
         MarketHelper.showServiceMenu(this.settingActivity, MainSetting.getRightButton(this.settingActivity));
         break;
      case R.id.view_title_btn_more_left:
         // Without a network, a network dialog is shown instead of opening the data view.
         if(!NetworkUtil.isNetworkAvailable()) {
            AppDialogUtil.createNetworkDialog(this.settingActivity);
         } else {
            intent = IntentFactory.buildFinceIntent(3);
            ViewLauncher.startView(ViewType.VReadData, this.settingActivity, intent);
         }
         break;
      case R.id.ui_tab_more_exit_app:
         // The exit item closes the app through the tab UI.
         MainTabUI.exitApp(this.settingActivity);
      }

   }
}
