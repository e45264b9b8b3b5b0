/*
 * Runs CallSession.releaseResources on its own thread, letting endCall return before cleanup
 * finishes.
 */
package unnamed;

class CallCleanupThread extends Thread {
    final CallSession session;

    CallCleanupThread(CallSession session2) {
        super();
        this.session = session2;
    }

    @Override
    public void run() {
        CallSession.releaseResources();
    }
}
