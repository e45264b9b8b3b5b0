/*
 * Starts or resumes a call, but only when result.fromMessage is false. If the manager has no
 * target number and the call info is enabled, it checks the number and the network, loads the
 * contact, and then either hands off to callback mode or retries the call. It posts handler
 * messages along the way to update the screen. Otherwise it adopts the target number and refreshes
 * the call state and the view. Failures reset the session or post an error text through message
 * 5010.
 */
package unnamed;

import android.os.SystemClock;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiCallMain;

public class CallStartTask implements TaskCallback {
   final UiCallMain callActivity;

   public CallStartTask(UiCallMain callActivity) {
      this.callActivity = callActivity;
   }

   public void onResult(TaskMessage result) {
      if(!result.fromMessage) {
         String dstNumText = CallManager.getInstance().targetNumber;
         // The else branch runs when a target number exists or the call info is already disabled.
         if(dstNumText == null && this.callActivity.callInfo.enabled) {
            // An empty raw number resets the session and posts the user-error text.
            if(StringUtil.isEmpty(this.callActivity.callInfo.rawNumber)) {
               CallSession.reset();
               this.callActivity.handler.sendMessage(this.callActivity.handler.obtainMessage(5010, ResourceUtils.getString2(R.string.calling_status_user_error)));
               return;
            }

            try {
               // When offline it resets the session, sleeps 500 ms on this thread, then posts 5008
               // after a further 500 ms.
               if(!NetworkUtil.isNetworkAvailable()) {
                  CallSession.reset();
                  SystemClock.sleep(500L);
                  this.callActivity.handler.sendEmptyMessageDelayed(5008, 500L);
                  return;
               }

               // Clearing enabled means a later run of this callback skips the setup branch.
               this.callActivity.callInfo.enabled = false;
               this.callActivity.callInfo.loadContact();
               this.callActivity.updateAvatar(true);
               this.callActivity.handler.sendEmptyMessage(5015);
               // The number must format to a non-empty international form with its country code;
               // otherwise the user-error text is shown.
               if(this.callActivity.callInfo != null && !StringUtil.isEmpty(PhoneNumbers.formatInternational(this.callActivity.callInfo.countryCode, this.callActivity.callInfo.rawNumber))) {
                  if(UiCallMain.isCallbackStatic(this.callActivity)) {
                     if(this.callActivity.callInfo.callState != 2) {
                        CallManager.getInstance().setHandler(this.callActivity.handler);
                     }

                     // In callback mode it registers the handler unless the state is 2, posts
                     // 5021, and sends the dismiss broadcast.
                     this.callActivity.handler.sendEmptyMessage(5021);
                     UiCallMain.sendDismissBroadcastStatic(this.callActivity);
                     return;
                  } else {
                     if(this.callActivity.callInfo != null) {
                        // A fresh call in state 0 becomes state 1 if the session allows calling,
                        // and state 2 otherwise; handler registration is skipped for state 2.
                        if(this.callActivity.callInfo.callState == 0) {
                           this.callActivity.callInfo.retryEnabled = true;
                           if(CallSession.canCall()) {
                              this.callActivity.callInfo.callState = 1;
                           } else {
                              this.callActivity.callInfo.callState = 2;
                           }
                        }

                        if(this.callActivity.callInfo.callState != 2) {
                           CallManager.getInstance().setHandler(this.callActivity.handler);
                        }

                        this.callActivity.callInfo.retryCall();
                        // Stores the active network type on the manager as callFlag.
                        CallManager.getInstance().callFlag = NetworkUtil.getActiveNetworkType();
                        UiCallMain.sendDismissBroadcastStatic(this.callActivity);
                        return;
                     }
                  }
               } else {
                  CallSession.reset();
                  this.callActivity.handler.sendMessage(this.callActivity.handler.obtainMessage(5010, ResourceUtils.getString2(R.string.calling_status_user_error)));
                  return;
               }
            } catch (Exception ex) {
               // Error path: it dismisses, shows the call-error text, ignores any further failure,
               // and then logs the original exception.
               try {
                  UiCallMain.sendDismissBroadcastStatic(this.callActivity);
                  this.callActivity.handler.sendMessage(this.callActivity.handler.obtainMessage(5010, ResourceUtils.getString2(R.string.calling_status_call_error)));
               } catch (Exception ignored) {
                  ;
               }

               Logger2.logException(ex);
               return;
            }

            try {
               UiCallMain.sendDismissBroadcastStatic(this.callActivity);
               this.callActivity.handler.sendMessage(this.callActivity.handler.obtainMessage(5010, ResourceUtils.getString2(R.string.calling_status_call_error)));
            } catch (Exception ignored) {
               ;
            }
         } else {
            // For an existing target it posts 5009 and shares the handler with the call info. It
            // registers the handler unless the state is 2, then adopts the number.
            this.callActivity.handler.sendEmptyMessage(5009);
            this.callActivity.callInfo.handler = this.callActivity.handler;
            if(this.callActivity.callInfo.callState != 2) {
               CallManager.getInstance().setHandler(this.callActivity.handler);
            }

            this.callActivity.callInfo.rawNumber = dstNumText;
            this.callActivity.callInfo.refreshCallState();
            this.callActivity.handler.sendEmptyMessage(5015);
            this.callActivity.updateAvatar(false);
         }
      }

   }
}
