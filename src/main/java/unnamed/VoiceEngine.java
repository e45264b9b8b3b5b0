/*
 * Runs a call's voice stream over one UDP socket, with a single static engine. start tears down
 * any earlier engine, opens the socket and sets up the native echo, noise and gain processors and
 * the expander. It then starts record-and-send, receive and playback threads; the first two share
 * the socket. releaseStreams stops the threads, closes the socket, waits briefly for each worker,
 * then frees native state. CallManager.running is true while streams run, and CallManager.enabled
 * is false from start until the end of release.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceWorkEchoClear;
import com.melvoto.library.natives.VoiceWorkGain;
import com.melvoto.library.natives.VoiceWorkNoise;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class VoiceEngine {
    /**
     * At most one engine exists at a time; start replaces it and stop clears it.
     */
    static VoiceEngine instance;
    /**
     * Kept apart from instance, so openRecorder and releaseRecorder can manage it without a
     * running engine.
     */
    public static AudioRecord recorder = null;
    protected AudioRecordThread sender;
    protected VoiceReceiveThread receiver;
    protected AudioPlayThread playback;
    protected VoiceTransBuffer transBuffer;
    DatagramSocket socket = null;
    DatagramPacket packet = null;
    public VoiceWorkEchoClear echoCanceller = null;
    public VoiceWorkNoise noiseSuppressor = null;
    public VoiceWorkGain gainControl = null;
    /**
     * Handles from two Init calls on the one gain object; -1 until start sets them, and
     * releaseStreams frees both.
     */
    public int micGainId = -1;
    public int spkGainId = -1;
    protected VoiceExpand expander;

    /**
     * Only special devices get a recorder here, replacing any earlier one; other devices get null.
     */
    public static AudioRecord openRecorder() {
        if (DeviceCompat.isSpecialDevice()) {
            releaseRecorder();
            recorder = AudioRecordThread.createRecorder();
            return recorder;
        }
        return null;
    }

    /**
     * Returns true only when the socket opened and all processors and threads started. A socket
     * failure or any later setup failure is logged and returns false, and the new instance stays
     * in place, so stop still runs teardown.
     */
    public static synchronized boolean start(String host, int port) {
        boolean result = false;
        synchronized (VoiceEngine.class) {
            boolean running = true;
            if (instance != null) {
                instance.releaseStreams();
                instance = null;
            }
            CallManager.enabled = false;
            CallManager.running = true;
            instance = new VoiceEngine();
            try {
                instance.socket = new DatagramSocket();
                try {
                    instance.transBuffer = new VoiceTransBuffer();
                    if (instance.echoCanceller == null) {
                        instance.echoCanceller = new VoiceWorkEchoClear();
                    }
                    if (instance.noiseSuppressor == null) {
                        instance.noiseSuppressor = new VoiceWorkNoise();
                    }
                    instance.noiseSuppressor.Init(AppBootstrap.getAppContext());
                    if (instance.gainControl == null) {
                        instance.gainControl = new VoiceWorkGain();
                    }
                    // The same gain object is initialised twice, giving separate handles for
                    // microphone and speaker.
                    instance.micGainId = instance.gainControl.Init(AppBootstrap.getAppContext());
                    instance.spkGainId = instance.gainControl.Init(AppBootstrap.getAppContext());
                    instance.gainControl.SetConfig(instance.micGainId);
                    instance.gainControl.SetConfig(instance.spkGainId);
                    instance.sender = new AudioRecordThread(instance.socket, host, port);
                    instance.receiver = new VoiceReceiveThread(instance.socket);
                    instance.playback = new AudioPlayThread();
                    instance.expander = new VoiceExpand(true);
                    if (instance.echoCanceller != null) {
                        instance.echoCanceller.Init(AppBootstrap.getAppContext());
                    }
                    // Must follow playback creation, because the expander's depth is read from it.
                    instance.expander.setJitterDepth(instance.playback.getJitterDepth());
                    instance.sender.start();
                    instance.receiver.start();
                    instance.playback.start();
                } catch (Exception e) {
                    Logger2.logException(e);
                    running = false;
                }
                result = running;
            } catch (SocketException e2) {
                Logger2.logException(e2);
            }
        }
        return result;
    }

    /**
     * stop and release fail independently and silently; the field is cleared in every case.
     */
    static void releaseRecorder() {
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
        }
        try {
            if (recorder != null) {
                recorder.release();
            }
        } catch (Exception e2) {
        }
        recorder = null;
    }

    public static VoiceEngine getInstance() {
        return instance;
    }

    public static VoiceTransBuffer getTransBuffer() {
        return instance != null ? instance.transBuffer : null;
    }

    public static boolean isTalking() {
        return (instance == null || instance.playback == null) ? false : instance.playback.playing;
    }

    /**
     * With an engine, this locks it so releaseStreams does not overlap other synchronized engine
     * work. Without one, it still frees the recorder and the audio controller.
     */
    public static synchronized void stop() {
        synchronized (VoiceEngine.class) {
            if (instance != null) {
                synchronized (instance) {
                    instance.releaseStreams();
                    releaseRecorder();
                    instance = null;
                }
            } else {
                releaseRecorder();
                AudioController.getInstance().release(true);
            }
        }
    }

    /**
     * Signals workers through CallManager.running and their stop calls, closes the socket (which
     * also ends any receive blocked on it), and waits for workers to finish. Only then does it
     * free the expander, buffer and native processors, which workers may use until they end.
     */
    synchronized void releaseStreams() {
        long delay = 200L;
        CallManager.running = false;
        // Counts the worker threads that were still present when stopping
        int activeCount = 3;
        try {
            if (this.playback != null) {
                playback.stopPlayback();
                activeCount = 3;
            } else {
                activeCount = 2;
            }
        } catch (Exception e) {
        }
        try {
            if (sender != null) {
                sender.stopRecording();
            } else {
                activeCount--;
            }
        } catch (Exception e) {
        }
        try {
            if (receiver != null) {
                receiver.stopReceiving();
            } else {
                activeCount--;
            }
        } catch (Exception e) {
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (Exception e) {
        }
        this.socket = null;
        // Example: with all three workers the first wait is 200 ms, with one it is 100 ms. Up to 5
        // checks then follow, 200 ms apart, dropping each worker once it has finished and stopping
        // early when none remain.
        if (activeCount > 0) {
            try {
                SystemClock.sleep(activeCount < 2 ? 100L : delay);
                int tries = 5;
                while (true) {
                    int nextTries = tries - 1;
                    if (tries <= 0) {
                        break;
                    }
                    int remaining;
                    if (this.playback != null && !this.playback.finished) {
                        remaining = 3;
                    } else {
                        this.playback = null;
                        remaining = 2;
                    }
                    if (this.sender == null || this.sender.finished) {
                        remaining--;
                        this.sender = null;
                    }
                    if (this.receiver == null || this.receiver.finished) {
                        remaining--;
                        this.receiver = null;
                    }
                    if (remaining <= 0) {
                        break;
                    }
                    SystemClock.sleep(200L);
                    tries = nextTries;
                }
            } catch (Exception e) {
            }
        }

        try {
            if (expander != null) {
                expander.shutdown();
            }
            // Waits up to 5 checks, 200 ms apart, for the expander to report stopped before
            // dropping it.
            for (int tryCount = 5; tryCount > 0; tryCount--) {
                if (expander.stopped) {
                    this.expander = null;
                    break;
                }
                SystemClock.sleep(200L);
            }
        } catch (Exception e) {
        }

        if (this.transBuffer != null) {
            transBuffer.dispose();
            this.transBuffer = null;
        }

        if (this.echoCanceller != null) {
            this.echoCanceller.Free();
            this.echoCanceller = null;
        }

        if (this.noiseSuppressor != null) {
            this.noiseSuppressor.Free();
            this.noiseSuppressor = null;
        }

        if (this.gainControl != null) {
            this.gainControl.Free(this.micGainId);
            this.gainControl.Free(this.spkGainId);
            this.gainControl = null;
        }

        AudioController.getInstance().release(true);
        // enabled returns to true only after all native state is freed.
        CallManager.enabled = true;
    }
}
