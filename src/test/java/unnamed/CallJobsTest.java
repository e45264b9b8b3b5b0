package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.AppStartTest.App;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.UiCallMain;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import standin.ApiServer;

/** Each call job, from the dial tab against the stand-in servers, with the device's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallJobsTest.DeviceClock.class)
public class CallJobsTest {
	ApiServer server;
	String data = "stubs/standin/server-data.json";
	App app;
	MainDial dial;

	/** The app's statics as a new process has them. */
	@Before
	public void freshProcess() {
		com.evsafen.voip.appUi.activity.UiLogin.instance = null;
		LoginSession.reset();
		CallConfig.resetAccount(false);
		CallSession.reset();
		CallManager.endCall(true);
	}

	@After
	public void stopServer() {
		ShadowAudioRecord.clearSource();
		if (Device.installed != null) {
			ShadowAudioTrack.removeAudioDataListener(Device.installed);
			Device.installed = null;
		}
		if (server != null) {
			server.stop();
		}
	}

	/** A new user registers from the start and binds a phone, which brings the gift money; the dial tab shows. */
	MainDial openDialTab(boolean bindPhone) throws Exception {
		server = ApiServer.start("src/main/assets/server.properties", data);
		app = App.launch();
		app.follow(15000);
		app.click(R.id.app_preivew_button).follow(5000);
		if (app.screen instanceof com.evsafen.voip.appUi.activity.UiLogin) {
			// An earlier test's account is remembered: a new one registers from the login page.
			app.click(app.screen.getString(R.string.user_login_go_reg_button)).follow(5000);
		}
		app.type(R.id.view_user_reg_username, "13800138000").type(R.id.view_user_reg_pwd, "secret1");
		app.click(R.id.reg_read_info).click(R.id.view_user_reg_button_reg);
		String ok = app.screen.getString(R.string.dialog_ok);
		until("the welcome", () -> App.dialogTexts().contains(ok));
		app.click(ok);
		until("the dial tab", () -> app.screen instanceof MainDial);
		dial = (MainDial) app.screen;
		if (bindPhone) {
			bindPhone();
		}
		return dial;
	}

	/** Binds the user's phone at the server with the code that it sends. */
	static void bindPhone() {
		{
			PrintStream out = System.out;
			ByteArrayOutputStream sms = new ByteArrayOutputStream();
			System.setOut(new PrintStream(sms, true));
			try {
				ApiRequests.sendCode("13800138000", false);
			} finally {
				System.setOut(out);
			}
			Matcher code = Pattern.compile("Your code is (\\d+)").matcher(sms.toString());
			assertTrue(code.find());
			assertTrue(ApiRequests.editBindPhone("13800138000", code.group(1)).isCmdOk());
		}
	}

	/** Types the number on the pad and picks the kind of call from the call menu. */
	UiCallMain call(String number, boolean callback) throws Exception {
		dial.findViewById(R.id.view_title_delete_input).performLongClick();
		for (char digit : number.toCharArray()) {
			dial.findViewById(DialJobsTest.KEYS[digit - '0']).performClick();
		}
		dial.findViewById(R.id.widgetview_dial_keyboard_tip_input_layout).performClick();
		app.follow(500);
		ListView menu = (ListView) App.dialog().findViewById(R.id.widgetview_dialoglistmenu_list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			java.util.List<String> texts = new java.util.ArrayList<String>();
			DialJobsTest.collect(row, texts);
			if (texts.contains(CallModelHelper.getCallbackLabel(callback))) {
				menu.performItemClick(row, i, menu.getAdapter().getItemId(i));
			}
		}
		app.follow(1000);
		return (UiCallMain) app.screen;
	}

	static String state(UiCallMain screen) {
		return ((TextView) screen.findViewById(R.id.ui_callmain_info_state)).getText().toString();
	}

	/** Lets the app run until the condition holds, for up to 20 s. */
	void until(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			app.follow(100);
		}
	}

	static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void directCallRingsTalksBothWaysAndEndsInTheRecentCalls() throws Exception {
		Device device = Device.install();
		openDialTab(true);
		UiCallMain screen = call("13900139000", false);
		assertEquals("13900139000", UiCallMain.getUsernameView(screen).getText().toString());
		assertEquals(screen.getString(R.string.calling_status_start), state(screen));
		until("ringing", () -> state(screen).equals(screen.getString(R.string.calling_status_ring)));
		until("the clock", () -> state(screen).equals("00:00:02"));

		// The callee gives the caller's voice back: the tone goes out and comes back to the speaker.
		int heard = device.loudFrames();
		until("the voice", () -> device.loudFrames() > heard + 25);
		assertTrue(VoiceEngine.getInstance().sender.sequence <= device.read / 320);
		touch(screen.findViewById(R.id.ui_callmain_cols_quiet));
		assertTrue(AudioController.getInstance().muted);
		app.follow(500);
		int muted = device.loudFrames();
		app.follow(1000);
		assertTrue(device.loudFrames() < muted + 5);
		touch(screen.findViewById(R.id.ui_callmain_cols_quiet));
		until("the voice again", () -> device.loudFrames() > muted + 25);

		touch(screen.findViewById(R.id.ui_callmain_cols_carry));
		assertTrue(AudioController.getInstance().speakerOn);
		touch(screen.findViewById(R.id.ui_callmain_cols_keyboard));
		assertEquals(View.VISIBLE, screen.keyboardInput.getVisibility());
		screen.keyboardInput.findViewById(R.id.widgetview_dial_keyboard_key_1).performClick();
		screen.keyboardInput.findViewById(R.id.widgetview_dial_keyboard_key_left).performClick();
		screen.keyboardInput.findViewById(R.id.widgetview_dial_keyboard_key_right).performClick();
		assertEquals("1*#", UiCallMain.getUsernameView(screen).getText().toString());

		touch(screen.findViewById(R.id.ui_callmain_cols_overlayout));
		until("the charge", () -> server.callServer.records.size() == 1);
		String record = server.callServer.records.get(0);
		assertTrue(record, record.matches("13800138000 008613900139000 [3-9]s 0.10 keys:1\\*#"));
		until("the dial tab", () -> app.screen == dial);
		ListView recent = (ListView) dial.findViewById(R.id.dialoldcalllist);
		until("the recent call", () -> recent.getAdapter().getCount() == 1);
		assertEquals("13900139000", ((CallRecord2) recent.getAdapter().getItem(0)).number);
	}

	/** The gift money on the user's wallet at the server. */
	static String gift() {
		return ApiRequests.getUserInfo().getJson().optJSONObject("userwallet").optJSONObject("gift").optString("giftmoney");
	}

	@Test
	public void callbackCallShowsTheServersTextCountsDownAndHangingUpCancelsItByToken() throws Exception {
		openDialTab(true);
		UiCallMain screen = call("13900139000", true);
		TextView message = (TextView) screen.findViewById(R.id.ui_callmain_info_type);
		until("the server's text", () -> message.getText().toString().equals("Please wait, the server calls you back on 13800138000."));
		TextView hangUp = (TextView) screen.findViewById(R.id.ui_callmain_cols_overtext);
		until("the countdown", () -> hangUp.getText().toString().matches("Hang up \\(1[0-3]\\)"));
		assertEquals("3.90", gift());

		touch(screen.findViewById(R.id.ui_callmain_cols_overlayout));
		until("the refund", () -> gift().equals("4.00"));
		until("the dial tab", () -> app.screen == dial);
	}

	@Test
	public void refusedCallsShowTheServersReasonAndItsDialog() throws Exception {
		// A server that gives no money for binding the phone.
		com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(new String(
				java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(data)), "UTF-8"));
		json.getJSONObject("newuser").put("bindgift", 0);
		java.io.File file = java.io.File.createTempFile("server-data", ".json");
		file.deleteOnExit();
		java.nio.file.Files.write(file.toPath(), json.toJSONString().getBytes("UTF-8"));
		data = file.getPath();
		openDialTab(false);
		UiCallMain screen = call("13900139000", false);
		String reason = screen.getString(R.string.calling_error_user_display);
		until("the refusal", () -> state(screen).equals(screen.getString(R.string.calling_status_server_error, reason)));
		assertTrue(App.dialogTexts().contains(reason));
		app.click(screen.getString(R.string.dialog_cancel));
		until("the dial tab", () -> app.screen == dial);

		UiCallMain callback = call("13900139000", true);
		String text = "Bind your phone first: the server calls you back on it.";
		until("the callback refusal", () -> App.dialogTexts().contains(text));
		assertEquals(text, ((TextView) callback.findViewById(R.id.ui_callmain_info_type)).getText().toString());
		app.click(screen.getString(R.string.dialog_cancel));
		until("the dial tab", () -> app.screen == dial);

		bindPhone();
		UiCallMain poor = call("13900139000", false);
		String low = screen.getString(R.string.calling_error_money_out);
		until("the balance refusal", () -> App.dialogTexts().contains(low));
		assertEquals(screen.getString(R.string.calling_status_server_error, low), state(poor));
		app.click(screen.getString(R.string.dialog_cancel));
		until("the dial tab", () -> app.screen == dial);

		call("13900139000", true);
		until("the callback's balance refusal", () -> App.dialogTexts().contains("Your balance is too low. Please recharge."));
	}

	@Test
	public void theServersRingDuringACallbackIsAnsweredAndItsEndClosesTheCallScreen() throws Exception {
		openDialTab(true);
		UiCallMain screen = call("13900139000", true);
		until("the countdown", () -> ((TextView) screen.findViewById(R.id.ui_callmain_cols_overtext)).getText().toString().startsWith("Hang up ("));
		android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) screen.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		org.robolectric.Shadows.shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING, "10000");
		boolean answered = false;
		for (android.content.Intent sent : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (android.content.Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction())) {
				android.view.KeyEvent key = sent.getParcelableExtra(android.content.Intent.EXTRA_KEY_EVENT);
				answered |= key.getKeyCode() == android.view.KeyEvent.KEYCODE_HEADSETHOOK;
			}
		}
		assertTrue(answered);
		org.robolectric.Shadows.shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_OFFHOOK, "10000");
		org.robolectric.Shadows.shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_IDLE, "10000");
		until("the call screen to close", () -> app.screen == dial);
	}

	@Test
	public void voiceMessageIsRecordedInCodecFramesAndPlayedBack() throws Exception {
		Device device = Device.install();
		openDialTab(false);
		VoiceSession session = new VoiceSession();
		java.util.List<String> events = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
		session.listener = new VoiceListener() {
			public void onProgress(VoiceRecorder recorder, long n) {
				events.add("progress " + n);
			}

			public void onRecordFinished(VoiceRecorder recorder, boolean b) {
				events.add("recorded " + b);
			}

			public void onPlayState(VoicePlayer player, int n) {
				events.add("play " + n);
			}
		};
		session.startRecordingFor(2000);
		until("the recording", () -> events.contains("recorded true"));
		assertEquals(java.util.Arrays.asList("progress 1000", "progress 2000", "recorded true"), events);
		java.io.File file = new java.io.File(session.recorder.getOutputPath());
		assertEquals(100 * 20, file.length());

		int heard = device.loudFrames();
		session.play(file.getPath());
		until("the playback", () -> events.contains("play 2"));
		assertTrue(device.loudFrames() >= heard + 90);
	}

	/** SystemClock.sleep waits as long as it does on the device. */
	@Implements(android.os.SystemClock.class)
	public static class DeviceClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
			}
		}
	}

	/** The phone's microphone and speaker at their real pace: a tone goes in, what is played is kept. */
	static class Device implements ShadowAudioRecord.AudioRecordSource, ShadowAudioTrack.OnAudioDataWrittenListener {
		final ByteArrayOutputStream played = new ByteArrayOutputStream();
		long sample;

		static Device installed;

		static Device install() {
			Device device = installed = new Device();
			ShadowAudioRecord.setSource(device);
			ShadowAudioTrack.addAudioDataListener(device);
			return device;
		}

		/** The bytes the microphone gave; it gives at most half a 20 ms frame a read, as a device may. */
		volatile long read;

		public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
			size = Math.min(size, 160);
			read += size;
			for (int i = 0; i + 1 < size; i += 2, sample++) {
				short value = (short) (6000 * Math.sin(2 * Math.PI * 400 * sample / 8000.0));
				data[offset + i] = (byte) value;
				data[offset + i + 1] = (byte) (value >> 8);
			}
			pace(size);
			return size;
		}

		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			synchronized (played) {
				played.write(data, 0, data.length);
			}
			pace(data.length);
		}

		/** The frames of 20 ms played so far whose level is above a whisper. */
		int loudFrames() {
			byte[] pcm;
			synchronized (played) {
				pcm = played.toByteArray();
			}
			int loud = 0;
			for (int at = 0; at + 320 <= pcm.length; at += 320) {
				long sum = 0;
				for (int i = at; i < at + 320; i += 2) {
					int value = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
					sum += (long) value * value;
				}
				if (sum / 160 > 1000 * 1000) {
					loud++;
				}
			}
			return loud;
		}

		/** 16-bit mono at 8000 Hz: 16 bytes a millisecond. */
		static void pace(int bytes) {
			try {
				Thread.sleep(bytes / 16);
			} catch (InterruptedException e) {
			}
		}
	}
}
