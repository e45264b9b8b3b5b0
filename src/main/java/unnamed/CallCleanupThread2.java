/*
 * Background thread whose run releases the call session's resources away from the thread that
 * starts it.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public class CallCleanupThread2 extends Thread {
   final UiCallMain callActivity;

   public CallCleanupThread2(UiCallMain callActivity) {
      this.callActivity = callActivity;
   }

   public void run() {
      CallSession.releaseResources();
   }
}
