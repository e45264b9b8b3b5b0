/*
 * Dialog listener that, for any event, schedules an update on the call activity it reaches through
 * its receiver.
 */
package unnamed;

class CallCancelListener implements IndexedValueListener {
   final CallBroadcastReceiver receiver;

   CallCancelListener(CallBroadcastReceiver receiver) {
      this.receiver = receiver;
   }

   public void onIndexedValue(int eventType, Object options) {
      this.receiver.callActivity.scheduleUpdate();
   }
}
