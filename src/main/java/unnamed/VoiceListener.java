/*
 * Callbacks for recording progress and finish, and for playback state.
 */
package unnamed;

public interface VoiceListener {
    void onProgress(VoiceRecorder recorder, long n);

    void onRecordFinished(VoiceRecorder recorder, boolean b);

    void onPlayState(VoicePlayer player, int n);
}
