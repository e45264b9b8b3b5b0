/*
 * Click handler that hides the call activity's callback banner and increments the shared
 * ProximityFilter counter.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;

public class CallBannerCloseListener implements View.OnClickListener {
   final UiCallMain callActivity;

   public CallBannerCloseListener(UiCallMain callActivity) {
      this.callActivity = callActivity;
   }

   public void onClick(View v) {
      this.callActivity.callbackView.setVisibility(View.GONE);
      ProximityFilter.increment();
   }
}
