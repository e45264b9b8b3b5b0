/*
 * Manages call audio through the system AudioManager. A single lazily created instance chooses
 * earpiece or ringing mode on start, tracks speaker and mute flags, steps call and ring volumes
 * from volume keys, and restores routing on release. Routing takes one of two paths chosen by
 * useLegacyRouting: old SDKs and flagged devices use setMode and setSpeakerphoneOn, while the rest
 * force the route through AudioSystem.setForceUse via reflection. The special-device flag is
 * computed in the constructor, so it is set before any routing call made through getInstance.
 * release does nothing unless start has run since the last release.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melvoto.library.natives.PlatformCode;

import java.lang.reflect.Method;

/**
 * 1.组件的获取逻辑 2.同一组件的模式不能随意切换
 */
public class AudioController {
	private static AudioController instance = null;
	public static boolean specialDevice = false;

	/**
	 * Sets specialDevice in a fixed order. A true DialHelper.isCallSuper wins outright. Otherwise
	 * the flag is reset to false, and the lowercased device info is checked first with
	 * isSpecialModel and then with the native AudioServer lookup, where only a result of 1 sets
	 * it. An empty device string leaves the flag false.
	 */
	public static void detectSpecialDevice() {
		if (DialHelper.isCallSuper()) {
			specialDevice = true;
		} else {
			specialDevice = false;
			String deviceName = AppDialogUtil.getDeviceInfo().toString().toLowerCase();
			if (TextUtils.isEmpty(deviceName)) {
				return;
			}

			if (isSpecialModel(deviceName)) {
				specialDevice = true;
			} else {
				if (PlatformCode.getInstance().AudioServer(deviceName) == 1) {
					specialDevice = true;
				} else {
					return;
				}
			}
		}
	}

	// 特殊品牌
	static boolean isSpecialModel(String deviceName) {
		// 根据型号判断是否是特殊设备
		try {
			boolean isNativeSpecial = PlatformCode.getInstance().SpecialDevices(0, deviceName) == 1;
			// The native match counts only when Build.ID is not a substring of any listed literal
			// and the build host does not start with "cm-build". An exception from the native call
			// makes the method return false.
			if (isNativeSpecial
					&& !"MIUI".contains(Build.ID)
					&& !"Cyanogen".contains(Build.ID)
					&& !"CyanogenMod".contains(Build.ID)
					&& !"GRJ22".contains(Build.ID)
					&& !Build.HOST.startsWith("cm-build")) {
				return true;
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	AudioManager audioManager = null;

	public boolean muted = false;
	public boolean speakerOn = false;

	int maxVoiceVolume = 0;
	int voiceVolume = 0;
	int maxVolume = 0;// 音量值
	int volume = 0; // 音量值
	boolean headSetPlugged = false;

	/**
	 * Holds a boxed Boolean. start sets it true and release sets it back to false, so a second
	 * release in a row returns without touching audio settings.
	 */
	Object started = false;

	public static int getRecordStreamType() {
		try {
			// VOICE_COMMUNICATION only exists from Honeycomb, so older devices always record from
			// MIC.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (1 == PlatformCode.getInstance().CheckRecordType(Build.MODEL.toLowerCase())) {
					return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
				}
			}
		} catch (Exception ignored) {
		}
		return MediaRecorder.AudioSource.MIC;
	}

	public static int getVoiceStreamType() {
		try {
			if (1 == PlatformCode.getInstance().CheckVoicePlayStreamType(Build.MODEL.toLowerCase())) {
				return AudioManager.STREAM_MUSIC;
			}
		} catch (Exception ignored) {
		}
		return 0;
	}

	public static boolean useLegacyRouting() {
		// Build.VERSION.SDK is parsed as an integer, so API level 4, for example, always takes the
		// legacy path, as does any device flagged by detectSpecialDevice.
		return Integer.parseInt(Build.VERSION.SDK) < 5 || specialDevice;
	}

	public static AudioController getInstance() {
		if (instance == null) {
			instance = new AudioController();
		}

		return instance;
	}

	private AudioController() {
		audioManager = (AudioManager) AppBootstrap.app.getSystemService(Context.AUDIO_SERVICE);
		detectSpecialDevice();
	}

	public void setAudioMode(final int mode) {
		// The mode is reset to normal first so each branch starts from the same state; in-call and
		// ringtone go to helpers that apply their own mode and routing.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		if (mode == AudioManager.MODE_IN_CALL) {
			setEarpieceMode();
		} else if (mode == AudioManager.MODE_RINGTONE) {
			setRingingMode();
		} else {
			audioManager.setMode(mode);
		}
	}

	public void setSpeakerState(boolean enable) {
		if (enable != speakerOn) {
			speakerOn = enable;
			applySpeakerphone(speakerOn);
		}
	}

	/**
	 * Consumes volume keys only while CallManager.callState is 3 or 4; otherwise it returns false
	 * so the caller handles the key. State 4 steps the voice-call stream and state 3 the ring
	 * stream. Values are clamped to 0 and the cached maximum: with volume 4 and maxVolume 5, one
	 * press up gives 5 and further presses stay at 5. The limits come from initVolumes.
	 */
	public Boolean adjustVolume(int keyCode) {
		if ((CallManager.callState == 3) || (CallManager.callState == 4)) {

			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (CallManager.callState != 4) {
					if (voiceVolume - 1 < 0)
						voiceVolume = 0;
					else
						--voiceVolume;

					audioManager.setStreamVolume(AudioManager.STREAM_RING, voiceVolume, AudioManager.FLAG_SHOW_UI);
				} else {
					if (volume - 1 < 0)
						volume = 0;
					else
						--volume;

					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, AudioManager.FLAG_SHOW_UI);
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (CallManager.callState != 4) {
					if (voiceVolume + 1 >= maxVoiceVolume)
						voiceVolume = maxVoiceVolume;
					else
						++voiceVolume;

					audioManager.setStreamVolume(AudioManager.STREAM_RING, voiceVolume, AudioManager.FLAG_SHOW_UI);
				} else {
					if (volume + 1 >= maxVolume)
						volume = maxVolume;
					else
						++volume;

					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, AudioManager.FLAG_SHOW_UI);
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * 释放资源,是否恢复设置,如果要循环使用最好不要释放
	 */
	public void release(boolean isResume) {
		synchronized (started) {
			if (!(Boolean) started) {
				return;
			}
			started = false;
		}

		speakerOn = false;
		muted = false;
		if (isResume) {
			if (audioManager != null) {
				// Only the non-legacy path forced a route, so only it calls setForceUse(0, 0)
				// here. A failing reflective step is ignored, and the mode is still reset to
				// normal.
				if (!useLegacyRouting()) {
					Class audioSystem = null;
					try {
						audioSystem = Class.forName("android.media.AudioSystem");
					} catch (Exception ignored) {
					}
					if (audioSystem != null) {
						Method setForceUse = null;
						try {
							setForceUse = audioSystem.getMethod("setForceUse", new Class[] { Integer.TYPE, Integer.TYPE });
						} catch (Exception ignored) {
						}
						if (setForceUse != null) {
							try {
								setForceUse.invoke(null, new Object[] { Integer.valueOf(0), Integer.valueOf(0) });
							} catch (Exception ignored) {
							}
						}

					}

				}

				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
		}
	}

	/**
	 * True selects earpiece mode and false ringing mode. Volumes are reinitialised first, so the
	 * call stream starts at its maximum on each start.
	 */
	public void start(final boolean isWhactSpeaking) {
		headSetPlugged = isWhactSpeaking;
		if (audioManager == null) {
			audioManager = (AudioManager)AppBootstrap.app.getSystemService(Context.AUDIO_SERVICE);
		}

		initVolumes();

		speakerOn = false;
		muted = false;
		audioManager.setMode(AudioManager.MODE_NORMAL);

		if (headSetPlugged) {
			setAudioMode(AudioManager.MODE_IN_CALL);
		} else {
			setAudioMode(AudioManager.MODE_RINGTONE);
		}

		started = true;
	}

	/**
	 * When the speakerphone state is about to change, the voice-call stream is set to the cached
	 * volume, or to maxVoiceVolume when callState is 4, without showing UI. Failures are logged,
	 * not thrown.
	 */
	public void applySpeakerphone(boolean enabled) {
		if (!useLegacyRouting()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}

		try {
			if (enabled) {
				if (!audioManager.isSpeakerphoneOn()) {
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, ((CallManager.callState != 4) ? volume : maxVoiceVolume), 0);
				}
			} else {
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, ((CallManager.callState != 4) ? volume : maxVoiceVolume), 0);
				}
			}

			if (!useLegacyRouting()) {
				setForceUseRoute(enabled);
			} else {
				audioManager.setSpeakerphoneOn(enabled);
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	/**
	 * Invokes setForceUse with 0, then 1 when enabled or 0 otherwise. Returns the looked-up
	 * Method, or null when the class or method was not found; each failure is logged.
	 */
	Method setForceUseRoute(boolean enabled) {
		Class audioSystem = null;
		try {
			audioSystem = Class.forName("android.media.AudioSystem");
		} catch (ClassNotFoundException e) {
			Logger2.logException(e);
		}
		Method setForceUse = null;
		if (audioSystem != null) {
			try {
				setForceUse = audioSystem.getMethod("setForceUse", new Class[] { Integer.TYPE, Integer.TYPE });
			} catch (Exception e) {
				Logger2.logException(e);
			}
			if (setForceUse != null) {
				try {
					setForceUse.invoke(null, new Object[] { Integer.valueOf(0), Integer.valueOf(enabled ? 1 : 0) });
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
		}
		return setForceUse;
	}

	public void toggleMute() {
		muted = (!muted);
	}

	public void toggleSpeaker() {
		speakerOn = (!speakerOn);
		applySpeakerphone(speakerOn);
	}

	/**
	 * The voice-call stream is set to its maximum and recorded as volume, while the ring stream is
	 * only read, keeping the current level as voiceVolume.
	 */
	public void initVolumes() {
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		volume = maxVolume;
		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);

		maxVoiceVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		voiceVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
	}

	/**
	 * Both branches leave the voice-call stream at its maximum, and the method always returns
	 * true.
	 */
	public boolean setEarpieceMode() {
		boolean result = false;

		if (useLegacyRouting()) {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			audioManager.setSpeakerphoneOn(false);
		} else {
			audioManager.setMode(AudioManager.MODE_NORMAL);

			setForceUseRoute(false);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
		}

		result = true;

		return result;
	}

	public void setRingingMode() {
		// Ringing mode is skipped when SdkLoader reports device type 1, which leaves the mode at
		// normal.
		if (SdkLoader.getDeviceType() != 1) {
			audioManager.setMode(AudioManager.MODE_RINGTONE);
		}
	}
}
