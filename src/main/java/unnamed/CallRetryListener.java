/*
 * Dialog listener that schedules an update on the call activity, reached through its receiver, for
 * any event.
 */
package unnamed;

class CallRetryListener implements IndexedValueListener {
   final CallBroadcastReceiver receiver;

   CallRetryListener(CallBroadcastReceiver receiver) {
      this.receiver = receiver;
   }

   public void onIndexedValue(int eventType, Object options) {
      this.receiver.callActivity.scheduleUpdate();
   }
}
