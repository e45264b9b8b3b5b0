/*
 * Plays short key tones and vibration patterns through one shared instance, following the device
 * ringer mode. The instance is built when the class is initialised and fetches the AudioManager
 * from AppBootstrap.app, so the application object must be set before first use. playTone checks
 * the ringer mode first, then lazily creates a single ToneGenerator under a lock and passes each
 * tone to SdkLoader's sdk object. vibrate fetches the Vibrator on first use, and getSoundPlayer
 * builds one shared RingPlayer on first call.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 报警管理器，包括铃声和震动提示。
 * 
 * */
public class AlertManager {

	private static AlertManager instance = new AlertManager();

	private Object lock = new Object();

	ToneGenerator toneGenerator;

	AudioManager audioManager = null;

	Vibrator vibrator = null;

	RingPlayer soundPlayer = null;

	MediaPlayerHelper messageHelper = null;

	int toneType = -1;

	private AlertManager() {
		audioManager = (AudioManager) AppBootstrap.app.getSystemService(Context.AUDIO_SERVICE);
	}

	public static Uri getResourceUri(int resourceId) {
		return Uri.parse("android.resource://" + AppBootstrap.app.getPackageName() + "/" + resourceId);
	}

	public static AlertManager getInstance() {
		if (instance == null) {
			instance = new AlertManager();
		}
		return instance;
	}

	/**
	 * Creates the RingPlayer on the first call and returns that same object afterwards.
	 */
	public static RingPlayer getSoundPlayer() {
		if (getInstance().soundPlayer == null) {
			getInstance().soundPlayer = new RingPlayer(AppBootstrap.app);
		}
		return getInstance().soundPlayer;
	}

	/**
	 * Looks the Vibrator up once; if the service is unavailable the call does nothing. Repeat -1
	 * plays the pattern once.
	 */
	public void vibrate(long[] pattern, int repeat) {
		if (vibrator == null) {
			vibrator = (Vibrator) AppBootstrap.app.getSystemService(Context.VIBRATOR_SERVICE);
		}
		if (vibrator != null) {
			vibrator.vibrate(pattern, repeat);
		}
	}

	public int getRingerMode() {
		// With no AudioManager the mode counts as normal, so tones still play.
		return (audioManager == null) ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
	}

	public void playTone(int toneType) {
		int mode = getRingerMode();
		if (mode == AudioManager.RINGER_MODE_SILENT) {
			return;
		}
		if (mode == AudioManager.RINGER_MODE_VIBRATE) {
			// In vibrate mode, a single 35 ms buzz starting at once replaces the tone.
			vibrate(new long[] { 0, 35 }, -1);
			return;
		}
		if (toneGenerator == null) {
			// The second null check inside the lock keeps two threads from each creating a
			// ToneGenerator.
			synchronized (lock) {
				if (toneGenerator == null) {
					try {
						// When sdkVersion is above 4 the DTMF stream is used at volume 50;
						// otherwise the music stream is used at 75.
						toneGenerator = new ToneGenerator((AppBootstrap.sdkVersion > 4) ? AudioManager.STREAM_DTMF
								: AudioManager.STREAM_MUSIC, (AppBootstrap.sdkVersion > 4) ? 50 : 75);
					} catch (RuntimeException e) {
						// A failed construction leaves the generator null, so this call returns
						// without sound and the next call tries again.
						toneGenerator = null;
					}
				}
			}
		}
		if (toneGenerator == null) {
			return;
		}
		// DTMF 0 to 9, S and P are passed on unchanged, -1 plays the dial tone, and any other
		// value plays nothing.
		switch (toneType) {
			case ToneGenerator.TONE_DTMF_0:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_0);
				break;
			case ToneGenerator.TONE_DTMF_1:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_1);
				break;
			case ToneGenerator.TONE_DTMF_2:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_2);
				break;
			case ToneGenerator.TONE_DTMF_3:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_3);
				break;
			case ToneGenerator.TONE_DTMF_4:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_4);
				break;
			case ToneGenerator.TONE_DTMF_5:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_5);
				break;
			case ToneGenerator.TONE_DTMF_6:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_6);
				break;
			case ToneGenerator.TONE_DTMF_7:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_7);
				break;
			case ToneGenerator.TONE_DTMF_8:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_8);
				break;
			case ToneGenerator.TONE_DTMF_9:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_9);
				break;
			case ToneGenerator.TONE_DTMF_S:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_S);
				break;
			case ToneGenerator.TONE_DTMF_P:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_P);
				break;
			case -1:
				SdkLoader.getSdk().playTone(toneGenerator, ToneGenerator.TONE_SUP_DIAL);
				break;
		}
	}

	public void vibrateAlert() {
		// Waits 30 ms, vibrates 500 ms, then repeats that pair once, about 1060 ms in all, without
		// looping.
		vibrate(new long[] { 30, 500, 30, 500 }, -1);
	}
}
