/*
 * Reacts to indexed events from the call screen controls. Event 3 toggles the keypad from a
 * Boolean payload, event 4 hangs up, and event 7 cancels the call and closes the screen.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

import android.view.View;
public class CallEventListener implements IndexedValueListener {
   final UiCallMain callActivity;

   public CallEventListener(UiCallMain callActivity) {
      this.callActivity = callActivity;
   }

   public void onIndexedValue(int eventType, Object data) {
      switch(eventType) {
      case 3:
         // For event 3 the data must be a non-null Boolean, or the cast or unboxing throws.
         if(((Boolean)data).booleanValue()) {
            this.callActivity.keyboardInput.setVisibility(View.VISIBLE);
         } else {
            this.callActivity.keyboardInput.setVisibility(View.GONE);
         }
         break;
      case 4:
         // Mode -1 ends the call locally: it marks the call cancelled, stops it only in state 1,
         // resets the info and finishes. Other modes go through hangUpCall.
         if(CallManager.callMode == -1) {
            if(this.callActivity.callInfo != null) {
               this.callActivity.callInfo.setCancelled();
               if(this.callActivity.callInfo.callState == 1) {
                  CallManager.getInstance().stopCall();
               }

               this.callActivity.resetCallInfo();
            }

            this.callActivity.finish();
         } else {
            UiCallMain.hangUpCall(this.callActivity);
         }
         break;
      case 7:
         if(this.callActivity.callInfo != null) {
            this.callActivity.callInfo.setCancelled();
            // A cancel broadcast is sent only when the call state is 2.
            if(this.callActivity.callInfo.callState == 2) {
               this.callActivity.callInfo.sendCancelBroadcast();
            }

            this.callActivity.resetCallInfo();
         }

         this.callActivity.finish();
      }

   }
}
