/*
 * Forwards every indexed-value notification to the owner's call activity as a request to schedule
 * an update, ignoring both arguments.
 */
package unnamed;

class CallbackForwardB implements IndexedValueListener {

    final CallBroadcastReceiver owner;

    CallbackForwardB(CallBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexedValue(int i, Object obj) {
        owner.callActivity.scheduleUpdate();
    }
}
