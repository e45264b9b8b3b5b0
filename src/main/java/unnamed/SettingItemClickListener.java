/*
 * Routes settings list item clicks by item id to balance, tariffs, the ad wall, the update check,
 * the market and several property views. Items 1, 2, 4, 8, 9, 10 and 11 first pass their tip key,
 * owning list and id to updateItemState with false. Items 3, 12 and 13 skip that step. Items 1, 2,
 * 10 and 12 show a network dialog instead of acting when offline.
 */
package unnamed;

import android.content.Intent;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainSetting;

public class SettingItemClickListener implements IndexedValueListener {
   final MainSetting settingActivity;

   public SettingItemClickListener(MainSetting settingActivity) {
      this.settingActivity = settingActivity;
   }

   public void onIndexedValue(int id, Object model) {
      Intent intent = null;
      switch(id) {
      // Item 2 belongs to listOne and opens the balance action when online.
      case 2:
         this.settingActivity.updateItemState(TipKey.Set_More_QueryAccout, this.settingActivity.listOne, id, false);
         if(!NetworkUtil.isNetworkAvailable()) {
            AppDialogUtil.createNetworkDialog(this.settingActivity);
         } else {
            ActionHelper.performAction(this.settingActivity, UiAction.ui_balance, null);
         }
         break;
      case 3:
         // The tariff table opens without a network check.
         ViewLauncher.startView(ViewType.VQueryTariffTable, this.settingActivity, null);
         break;
      case 4:
         this.settingActivity.updateItemState(TipKey.Set_More_UserManager, this.settingActivity.listOne, id, false);
         // Items 4, 8, 9 and 11 each open AProperty with an intent from a different IntentFactory
         // builder.
         intent = IntentFactory.buildType2Intent();
         ViewLauncher.startView(ViewType.AProperty, this.settingActivity, intent);
         break;
      case 8:
         this.settingActivity.updateItemState(TipKey.Set_More_Dial, this.settingActivity.listThree, id, false);
         intent = IntentFactory.buildType7Intent();
         ViewLauncher.startView(ViewType.AProperty, this.settingActivity, intent);
         break;
      case 9:
         this.settingActivity.updateItemState(TipKey.Set_More_AreaCode, this.settingActivity.listThree, id, false);
         intent = IntentFactory.buildType5Intent();
         ViewLauncher.startView(ViewType.AProperty, this.settingActivity, intent);
         break;
      // Item 1 opens the ad wall action when online.
      case 1:
         this.settingActivity.updateItemState(TipKey.Set_More_GetMoney, this.settingActivity.listOne, id, false);
         if(!NetworkUtil.isNetworkAvailable()) {
            AppDialogUtil.createNetworkDialog(this.settingActivity);
         } else {
            ActionHelper.performAction(this.settingActivity, UiAction.ui_adwall, null);
         }
         break;
      case 10:
         this.settingActivity.updateItemState(TipKey.Set_More_Update, this.settingActivity.listFour, id, false);
         if(!NetworkUtil.isNetworkAvailable()) {
            AppDialogUtil.createNetworkDialog(this.settingActivity);
         } else {
            // The wait text appears before the login flow starts.
            this.settingActivity.showLoading(ResourceUtils.getString2(R.string.checkupload_wait), false);
            MainSetting.invokeStartLoginFlow(this.settingActivity);
         }
         break;
      case 11:
         this.settingActivity.updateItemState(TipKey.Set_More_About, this.settingActivity.listFour, id, false);
         intent = IntentFactory.buildType10Intent();
         ViewLauncher.startView(ViewType.AProperty, this.settingActivity, intent);
         break;
      case 13:
         // The market opens without a network check.
         MarketHelper.openMarket(this.settingActivity);
         break;
      case 12:
         // Item 12 needs a network before it opens its property view.
         if(!NetworkUtil.isNetworkAvailable()) {
            AppDialogUtil.createNetworkDialog(this.settingActivity);
         } else {
            intent = IntentFactory.buildType9Intent();
            ViewLauncher.startView(ViewType.AProperty, this.settingActivity, intent);
         }
      }

   }
}
