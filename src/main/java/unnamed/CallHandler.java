/*
 * Applies call-flow messages to the call screen on the handler's thread by switching on msg.what.
 * Most codes update the status text, the shown name, the avatar or the top and bottom controls,
 * while a few finish or exit the call. Every branch runs inside one try. Its catch logs the
 * exception tagged with the message code, so a bad payload or a missing view drops only that
 * message.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiCallMain;

public class CallHandler extends Handler {
   final UiCallMain callActivity;

   public CallHandler(UiCallMain callActivity) {
      this.callActivity = callActivity;
   }

   public void handleMessage(Message msg) {
      try {
         switch(msg.what) {
         case 5007:
            this.callActivity.finish();
            break;
         case 5008:
            this.callActivity.showNetworkError(false);
            break;
         case 5009:
            UiCallMain.updateCallStateTextStatic(this.callActivity);
            break;
         case 5010:
            // A null payload shows empty text, and the status refreshes again after 1000 ms.
            UiCallMain.setCallStateByText(this.callActivity, msg.obj == null?"":msg.obj.toString());
            this.callActivity.sendDelayedUpdate(1000L);
            break;
         case 5011:
            UiCallMain.setCallStateByText(this.callActivity, msg.obj == null?"":msg.obj.toString());
            break;
         case 5012:
            try {
               // A failure to open the view is ignored, so the delayed update still runs.
               ViewLauncher.startView(ViewType.VAttes, this.callActivity, null);
            } catch (Exception ignored) {
               ;
            }

            this.callActivity.sendDelayedUpdate(1000L);
            break;
         case 5013:
            // The note is shown only when the name view, the call info and a non-empty note all
            // exist.
            if(UiCallMain.getUsernameView(this.callActivity) != null && this.callActivity.callInfo != null && !StringUtil.isEmpty(this.callActivity.callInfo.note)) {
               this.callActivity.setUsernameText(this.callActivity.callInfo.note);
               this.callActivity.adjustUsernameTextSize();
            }
            break;
         case 5014:
            // The payload must be a Bitmap. A String payload is skipped, and any other type fails
            // the cast and is logged.
            if(msg.obj != null && this.callActivity.topControl != null && !String.class.equals(msg.obj.getClass())) {
               this.callActivity.topControl.setCallHeader((Bitmap)msg.obj);
            }
            break;
         case 5015:
            if(UiCallMain.getUsernameView(this.callActivity) != null && this.callActivity.callInfo != null) {
               if(!StringUtil.isEmpty(this.callActivity.callInfo.note)) {
                  this.callActivity.setUsernameText(this.callActivity.callInfo.note);
               } else {
                  // Without a note, the display number is shown instead.
                  this.callActivity.setUsernameText(this.callActivity.callInfo.displayNumber);
               }

               this.callActivity.adjustUsernameTextSize();
            }
            break;
         case 5016:
            // Both controls must exist, although only the bottom one changes.
            if(this.callActivity.bottomControl != null && this.callActivity.topControl != null) {
               this.callActivity.bottomControl.setCallType(1);
            }
            break;
         case 5017:
            if(this.callActivity.bottomControl != null && this.callActivity.topControl != null) {
               // msg.obj must be non-null here, or toString throws and the catch logs it.
               this.callActivity.topControl.showCallMessage(msg.obj.toString(), "1");
               break;
            }
            break;
         case 5018:
            if(this.callActivity.topControl != null) {
               this.callActivity.topControl.showCallMessage(msg.obj.toString(), "2");
            }
            break;
         case 5019:
            if(msg.obj != null) {
               // The payload is a countdown. A positive value shows the wait text; for example, 3
               // fills calling_cols_end_wait with 3. Zero or less finishes the activity, and a
               // null payload is ignored.
               int nextTick = ((Integer)msg.obj).intValue();
               if(nextTick > 0) {
                  if(this.callActivity.bottomControl != null) {
                     this.callActivity.bottomControl.setOverShowText(ResourceUtils.formatString(R.string.calling_cols_end_wait, new Object[]{Integer.valueOf(nextTick)}));
                  }
               } else {
                  this.callActivity.finish();
               }
            }
            break;
         case 5020:
            if(this.callActivity.topControl != null) {
               this.callActivity.topControl.setCallStateTextImage(ResourceUtils.getString2(R.string.calling_backphone_tip));
            }
            break;
         case 5021:
            this.callActivity.exitCall();
            break;
         case 5022:
            if(this.callActivity.topControl != null) {
               this.callActivity.topControl.showCallMessage(msg.obj.toString(), "1");
            }
            break;
         case 5023:
            if(this.callActivity.bottomControl != null && this.callActivity.topControl != null) {
               this.callActivity.bottomControl.setCallType(0);
            }
            break;
         case 5024:
            // A payload of "1" refreshes the state text; anything else, including null, shows the
            // advanced clock text.
            if(msg.obj != null && msg.obj.equals("1")) {
               UiCallMain.updateCallStateTextStatic(this.callActivity);
            } else {
               UiCallMain.showTopTextStatic(this.callActivity, CallManager.getInstance().advanceClock(true));
            }
            break;
         case 5025:
            // A null payload falls back to the closing text.
            UiCallMain.setCallStateByText(this.callActivity, msg.obj == null?ResourceUtils.getString2(R.string.calling_status_closeing):msg.obj.toString());
         }
      } catch (Exception e) {
         // Logs at level 6 with a tag naming the code, for example "call:5014".
         Logger.logErrorWithTag(6, "call:" + msg.what, e);
      }

   }
}
