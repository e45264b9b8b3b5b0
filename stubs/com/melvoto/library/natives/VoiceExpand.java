// Stand-in for the native capture/playback stage VoiceExpand: passes the microphone frames through.
package com.melvoto.library.natives;

/**
 * processCapture (a(byte[], int)) gives back a copy of the frame; processPlayback (a(byte[])), the
 * far-end reference, and resetCapture (b()) have nothing to do here. shutdown (a()) marks the stage
 * stopped at once (stopped, also read as h).
 */
public class VoiceExpand {
    public boolean stopped;
    public boolean h;
    int jitterDepth;

    public VoiceExpand(boolean callMode) {
    }

    public void setJitterDepth(int depth) {
        jitterDepth = depth;
    }

    public void a(int depth) {
        setJitterDepth(depth);
    }

    public void shutdown() {
        stopped = true;
        h = true;
    }

    public void a() {
        shutdown();
    }

    public static byte[] processCapture(byte[] pcm, int mode) {
        return pcm.clone();
    }

    public static byte[] a(byte[] pcm, int mode) {
        return processCapture(pcm, mode);
    }

    public static void processPlayback(byte[] pcm) {
    }

    public static void a(byte[] pcm) {
        processPlayback(pcm);
    }

    public static void resetCapture() {
    }

    public static void b() {
        resetCapture();
    }
}
