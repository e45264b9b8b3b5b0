/*
 * Runnable that opens the voice engine's recorder when run; the activity reference is only stored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public class CallInitTask implements Runnable {
    final UiCallMain callActivity;

    public CallInitTask(UiCallMain callActivity) {
        this.callActivity = callActivity;
    }

    public void run() {
        VoiceEngine.openRecorder();
    }
}
