/*
 * Plays a short ready tone for a call, tearing down the previous player and any vibration before
 * each play. Sound types 3 and 11 play the same non-looping resource, with 11 at zero volume; any
 * other type only stops what was playing.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.dalnenor.packet_b.R;

public class RingPlayer {
    Vibrator vibrator;
    MediaPlayerHelper player;
    public boolean playing = false;
    boolean looping = false;
    private Context context;

    public RingPlayer(Context context2) {
        this.context = context2;
    }

    /**
     * looping is cleared before the switch, so the tone below never repeats.
     */
    private void playSound(int soundType) {
        this.playing = false;
        this.looping = false;
        stopVibrate();
        if (this.player != null) {
            try {
                this.player.release();
                this.player = null;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        switch (soundType) {
            case 3:
            case 11:
                try {
                    this.player = MediaPlayerHelper.create(context, AlertManager.getResourceUri(R.raw.call_ready), 0);
                    this.player.setLooping(this.looping);
                    if (soundType == 11) {
                        this.player.setVolume(0.0F, 0.0F);
                    }
                    this.player.start();
                    return;
                } catch (Exception e2) {
                    // A failed create or start goes through stop, so no half-built player is kept.
                    stop();
                    Logger2.logException(e2);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Release errors are ignored, and the player is dropped either way.
     */
    public void stop() {
        this.playing = false;
        try {
            if (this.player != null) {
                this.player.release();
            }
            this.player = null;
        } catch (Exception e) {
        }
        stopVibrate();
    }

    public void play(int soundType) {
        playSound(soundType);
    }

    /**
     * Drops the vibrator reference even when cancel throws.
     */
    void stopVibrate() {
        try {
            if (this.vibrator != null) {
                try {
                    this.vibrator.cancel();
                } catch (Exception e) {
                }
                this.vibrator = null;
            }
        } catch (Exception e2) {
        }
    }
}
