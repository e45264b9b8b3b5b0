/*
 * Loads the recharge product list for the money screen, first from a cached text file and then
 * from the wallet API. It posts each list (message 3), a signal (message 1) and the ad configs to
 * the UI handler. Empty or failed loads reset lastRefreshTime to 0, which MainMomeyReceiver checks
 * before refreshing, and refreshLock is cleared at the end.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainMomey;

import java.util.ArrayList;
import java.util.Iterator;

public class RechargeGoodsLoader implements TaskCallback {
   final MainMomey activity;

   public RechargeGoodsLoader(MainMomey activity) {
      this.activity = activity;
   }

   public void onResult(TaskMessage result) {
      if(!result.fromMessage) {
         ArrayList<Goods> cpzhList = null;
         ListConfig xlistconfig = null;
         boolean showed = false;

         try {
            String e = StorageManager.getFilePath(StorageLocation.USER, FileCategory.Text, CallModelHelper.appendChannel("RechargeGoodsData"));
            // A cached file shows products at once, and showed is then passed to the query.
            if(StorageManager.isFile2(e)) {
               ListConfig result1 = new ListConfig();
               cpzhList = WalletApi.parseProductList(JsonUtil.parseObject(e), result1);
               this.activity.sendAdMessage(result1);
               if(cpzhList != null && cpzhList.size() > 0) {
                  showed = true;
                  MainMomey.getUiHandler(this.activity).sendMessage(MainMomey.getUiHandler(this.activity).obtainMessage(3, cpzhList));
                  MainMomey.getUiHandler(this.activity).sendEmptyMessage(1);
               }
            }

            TaskMessage result2 = WalletApi.queryProductList(e, showed);
            MainMomey.getUiHandler(this.activity).sendEmptyMessage(1);
            // Arg1 is the success flag, Arg2 the list and Arg3 the config. On failure, an Arg3
            // equal to true also resets lastRefreshTime.
            if(((Boolean)result2.getArg1()).booleanValue()) {
               xlistconfig = (ListConfig)result2.getArg3();
               this.activity.sendAdMessage(xlistconfig);
               cpzhList = (ArrayList)result2.getArg2();
               if(cpzhList != null && cpzhList.size() > 0) {
                  showed = true;
                  MainMomey.getUiHandler(this.activity).sendMessage(MainMomey.getUiHandler(this.activity).obtainMessage(3, cpzhList));
               } else {
                  this.activity.lastRefreshTime = 0L;
               }
            } else if(result2.getArg3() != null && result2.getArg3().equals(Boolean.valueOf(true))) {
               this.activity.lastRefreshTime = 0L;
            }

            // Icons are cached only while the screen is on its first show, and each icon cache
            // call returning 1 posts message 2.
            if(showed) {
               Iterator<Goods> iterator = cpzhList.iterator();

               while(iterator.hasNext()) {
                  Goods goods = (Goods)iterator.next();
                  if(!MainMomey.isFirstShow(this.activity)) {
                     break;
                  }

                  if(1 == WalletApi.cacheImage(goods.icon)) {
                     MainMomey.getUiHandler(this.activity).sendEmptyMessage(2);
                  }
               }
            }
         } catch (Exception ex) {
            this.activity.lastRefreshTime = 0L;
            Logger2.logException(ex);
         }

         // Cleared even after an exception, so the receiver's refresh check can pass again.
         this.activity.refreshLock = false;
      }
   }
}
