/*
 * Forwards every indexed-value notification to the owner's call activity as a request to schedule
 * an update, ignoring the index and value.
 */
package unnamed;

class CallbackForwardD implements IndexedValueListener {

    final CallBroadcastReceiver owner;

    CallbackForwardD(CallBroadcastReceiver callBroadcastReceiver) {
        this.owner = callBroadcastReceiver;
    }

    @Override
    public void onIndexedValue(int i, Object obj) {
        owner.callActivity.scheduleUpdate();
    }
}
