/*
 * Refreshes the money screen when a broadcast with action BRExt.momeyName carries a "nofince"
 * extra of 5007.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.platform.BRExt;

public class MainMomeyReceiver extends BroadcastReceiver {
   final MainMomey activity;

   public MainMomeyReceiver(MainMomey activity) {
      this.activity = activity;
   }

   public void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals(BRExt.momeyName)) {
         switch(intent.getIntExtra("nofince", -1)) {
         case 5007:
            // Refreshes only when refreshLock is false and lastRefreshTime is 0. refreshLock must
            // hold a Boolean for the cast to work.
            if(!((Boolean)this.activity.refreshLock).booleanValue() && this.activity.lastRefreshTime == 0L) {
               MainMomey.refreshData(this.activity);
            }
         default:
         }
      }
   }
}
