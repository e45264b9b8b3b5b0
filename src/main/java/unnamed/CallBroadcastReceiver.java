/*
 * Turns call-progress broadcasts into changes on the call screen. It only acts on intents whose
 * action equals BRExt.callUiName, then switches on the int extra "nofince", where a missing extra
 * gives -1 and matches no case. Each code sets the status text, schedules or delays a refresh,
 * shows a dialog, or ends the call. Several branches stop once a dialog is shown and otherwise
 * fall through to a 2000 ms delayed update. The dialog listeners created here keep this receiver
 * so they can reach the same activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;

public class CallBroadcastReceiver extends BRExt {
   final UiCallMain callActivity;

   public CallBroadcastReceiver(UiCallMain callActivity) {
      this.callActivity = callActivity;
   }

   public void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals(BRExt.callUiName)) {
         int what = intent.getIntExtra("nofince", -1);
         switch(what) {
         case 5007:
            UiCallMain.setCallStateById(this.callActivity, R.string.calling_status_call_cancel);
            this.callActivity.scheduleUpdate();
            break;
         case 5009:
            // Call mode 2 leaves the status text unchanged for this code.
            if(CallManager.callMode != 2) {
               UiCallMain.setCallStateById(this.callActivity, R.string.calling_status_start);
            }
            break;
         case 5010:
            if(CallManager.callMode != 2) {
               UiCallMain.setCallStateById(this.callActivity, R.string.calling_status_ring);
            }

            if(this.callActivity.callInfo.isLocal) {
               ;
            }
            break;
         case 5011:
            CallManager.getInstance().setHandler(this.callActivity.handler);
            // The activity's handler is given to the manager before the advanced clock text
            // becomes the status text.
            UiCallMain.setCallStateByText(this.callActivity, CallManager.getInstance().advanceClock(true));
            this.callActivity.stopBrightScreen(true);
            break;
         case 5012: {
            String reason = intent.getStringExtra("body");
            // A missing or empty body falls back to the stock user-ended text.
            if(!StringUtil.isEmpty(reason)) {
               this.callActivity.showCallStatus(reason);
            } else {
               this.callActivity.showCallStatus(ResourceUtils.getString2(R.string.calling_status_user_end));
            }
            break;
         }
         case 5013:
            this.callActivity.scheduleUpdate();
            break;
         case 5014: {
            String reason = intent.getStringExtra("body");
            int code = intent.getIntExtra("code", 0);
            if(!StringUtil.isEmpty(reason)) {
               UiCallMain.setCallStateByText(this.callActivity, ResourceUtils.formatString(R.string.calling_status_server_error, new Object[]{reason}));
               // Codes 106 and 107 take the else branch. Code 112 shows a type 3 confirm dialog
               // and 113 shows a bind dialog. Any other code, or a dialog that reports it was not
               // shown, falls through to the delayed update.
               if(code != 106 && code != 107) {
                  if(code == 112 ? AppDialogUtil.showConfirmDialog(this.callActivity, 3, reason, new CallRetryListener(this))
                        : code == 113 && AppDialogUtil.showBindDialog(this.callActivity, reason, new CallbackForwardA(this))) {
                     break;
                  }
               } else {
                  ConfigState state = AccountManager.queryConfigState(null, true);
                  // The dialog type is 1 when no config state exists or its m_showMoney flag is
                  // set, and 2 otherwise. For example, a state with m_showMoney false gives type
                  // 2.
                  boolean flag = false;
                  if(state != null) {
                     if(state.m_showMoney) {
                        flag = true;
                     }
                  } else {
                     flag = true;
                  }

                  if(AppDialogUtil.showConfirmDialog(this.callActivity, flag?1:2, reason, new CallCancelListener(this))) {
                     break;
                  }
               }
            } else {
               UiCallMain.setCallStateById(this.callActivity, R.string.calling_status_call_cancel);
            }

            // Reached only when no dialog stopped the handling; the screen refreshes after 2000
            // ms.
            this.callActivity.sendDelayedUpdate(2000L);
            break;
         }
         case 5015:
            this.callActivity.exitCall();
            break;
         case 5016:
            if(this.callActivity.callInfo != null && this.callActivity.handler != null) {
               // The display number is replaced only while it still equals the account id as text
               // and a non-empty "name" extra arrived. Then message 5015 refreshes the name view,
               // the call record is updated, and the new name is broadcast on the dial action with
               // code 5014.
               if(this.callActivity.callInfo.displayNumber.equals(String.valueOf(this.callActivity.callInfo.accountId)) && !StringUtil.isEmpty(intent.getStringExtra("name"))) {
                  this.callActivity.callInfo.displayNumber = intent.getStringExtra("name");
                  this.callActivity.handler.sendEmptyMessage(5015);
                  CallRecordStore.updateFields(String.valueOf(this.callActivity.callInfo.callRecordId), this.callActivity.callInfo.contactName, this.callActivity.callInfo.displayNumber);
                  Intent dialIntent = new Intent(BRExt.dialName);
                  dialIntent.putExtra("nofince", 5014);
                  dialIntent.putExtra("name", this.callActivity.callInfo.displayNumber);
                  dialIntent.putExtra("uid", this.callActivity.callInfo.callRecordId);
                  BRExt.sendAttested(AppBootstrap.app, dialIntent);
               }
            }
            break;
         case 5018:
         case 5019:
         case 5020: {
            String reason = intent.getStringExtra("body");
            if(!StringUtil.isEmpty(reason)) {
               if(this.callActivity.topControl != null) {
                  this.callActivity.topControl.showCallMessage(reason, "2");
               }

               // Code 5019 uses a bind dialog, 5020 a type 3 confirm dialog and 5018 a type 2
               // confirm dialog; a shown dialog ends the handling here.
               if(what == 5019 ? AppDialogUtil.showBindDialog(this.callActivity, reason, new CallbackForwardB(this))
                     : what == 5020 ? AppDialogUtil.showConfirmDialog(this.callActivity, 3, reason, new CallbackForwardC(this))
                     : AppDialogUtil.showConfirmDialog(this.callActivity, 2, reason, new CallbackForwardD(this))) {
                  break;
               }
            } else {
               UiCallMain.setCallStateById(this.callActivity, R.string.calling_status_call_cancel);
            }

            this.callActivity.sendDelayedUpdate(2000L);
            break;
         }
         case 5021: {
            String reason = intent.getStringExtra("body");
            // An empty body falls back to the closing text.
            if(StringUtil.isEmpty(reason)) {
               reason = ResourceUtils.getString2(R.string.calling_status_closeing);
            }

            UiCallMain.setCallStateByText(this.callActivity, reason);
            break;
         }
         case 5022:
            // The call info is reset before the activity finishes.
            this.callActivity.resetCallInfo();
            this.callActivity.finish();
            break;
         default:
            break;
         }
      }
   }
}
