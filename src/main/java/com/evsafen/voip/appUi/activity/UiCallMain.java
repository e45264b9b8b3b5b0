/*
 * Runs the in-call screen. onCreate either finishes when tryLoginOrFinish fails or builds the
 * views, reuses an existing CallSession or fills a new one from intent extras, and starts a
 * TaskRunner. It then registers a receiver for BRExt.callUiName. Much of the work is driven by
 * numbered messages sent to the CallHandler field, and helper listeners reach private state
 * through the static accessors. The proximity sensor is registered in onResume and removed in
 * onStop and onDestroy. A wake lock is taken for non-local calls and released in stopBrightScreen.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CMC;
import com.evsafen.voip.widget.CMT;
import com.evsafen.voip.widget.DKB_Input;

import unnamed.AlertManager;
import unnamed.AppBootstrap;
import unnamed.AudioController;
import unnamed.SdkLoader;
import unnamed.BitmapUtils;
import unnamed.CallBannerCloseListener;
import unnamed.CallBroadcastReceiver;
import unnamed.CallCleanupThread2;
import unnamed.CallConfig;
import unnamed.CallEventListener;
import unnamed.CallHandler;
import unnamed.CallInitTask;
import unnamed.CallKeypadListener;
import unnamed.CallManager;
import unnamed.CallModelHelper;
import unnamed.CallProximitySensorListener;
import unnamed.CallSession;
import unnamed.CallStartTask;
import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.ProximityFilter;
import unnamed.ResourceUtils;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

public class UiCallMain extends BaseActivity {
	// 通话信息
	public CallSession callInfo = null;

	boolean callEnded = false;

	public DKB_Input keyboardInput = null;

	/**
	 * Zero means no back press has been recorded yet; onKeyDown uses it for the double press that
	 * finishes the screen.
	 */
	long lastBackPressTime = 0;

	private TextView usernameView;

	private CallBroadcastReceiver callReceiver;

	/**
	 * Comes from the "callback" intent extra, which defaults to false.
	 */
	private boolean isCallback = false;

	/**
	 * Lets registerSensor unregister before registering again, and lets onDestroy unregister only
	 * when registered.
	 */
	boolean sensorRegistered = false;

	private SensorEventListener sensorListener = new CallProximitySensorListener(this);

	PowerManager.WakeLock wakeLock;

	int statusCode = 0;

	public SensorManager sensorManager;

	/** 顶部条 */
	public CMT topControl;

	public CMC bottomControl;

	public RelativeLayout callbackView;

	/**
	 * Passed as both listeners of the TaskRunner started in onCreate.
	 */
	TaskCallback resultListener = new CallStartTask(this);

	/**
	 * Given to callInfo in onCreate so the session posts its messages to this screen.
	 */
	public Handler handler = new CallHandler(this);

	/**
	 * Errors are swallowed, and the flag is cleared even when the manager is null or unregistering
	 * throws.
	 */
	private void unregisterSensor() {
		try {
			if (this.sensorManager != null)
				this.sensorManager.unregisterListener(this.sensorListener);
		} catch (Exception ex) {

		}
		this.sensorRegistered = false;
	}

	private void registerSensor() {
		try {
			// Runs only when isNot4GFlag() is true. The manager is fetched lazily, a listener
			// already registered is removed first so only one remains, and ProximityFilter is
			// reset before listening starts.
			if (CallModelHelper.isNot4GFlag()) {
				if (this.sensorManager == null)
					this.sensorManager = (SensorManager) super.getSystemService(Context.SENSOR_SERVICE);
				if (this.sensorRegistered)
					this.unregisterSensor();
				ProximityFilter.reset();
				this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
						SensorManager.SENSOR_DELAY_NORMAL);
				this.sensorRegistered = true;
			}
		} catch (Exception e2) {

		}
	}

	/**
	 * Must follow setContentView, because these views come from the inflated call layout.
	 */
	private void initViews() {
		usernameView = (TextView) findViewById(R.id.ui_view_calling_username);
		topControl = (CMT) findViewById(R.id.ui_view_calling_control_top);
		bottomControl = (CMC) findViewById(R.id.ui_view_calling_control_buttom);
		// 自定义控件初始化
		topControl.initView();
		bottomControl.initView();
		keyboardInput = (DKB_Input) findViewById(R.id.ui_view_calling_control_keybord);
		keyboardInput.switchToCallMode();

		keyboardInput.listener = new CallKeypadListener(this);
		bottomControl.listener = new CallEventListener(this);
	}

	/**
	 * 执行通话挂断
	 */
	private void doHangUp() {
		// Cancels the call, marks the session pending and sends message 5025 at once. For example,
		// with callMode 1 and probeNetworkState() returning 0, callInfo is reset and message 5007
		// follows after 1000 ms. With callMode 0, CallManager stops the call instead of resetting
		// the session.
		CallSession.cancelCall();
		callInfo.pending = true;
		handler.sendEmptyMessage(5025);
		boolean needStateCheck = CallSession.probeNetworkState() != 1;

		if (CallManager.callMode == 0) {
			CallManager.getInstance().stopCall();
		} else if (needStateCheck) {
			resetCallInfo();
		}
		if (needStateCheck) {
			scheduleUpdate();
		}
		this.setCallStateTextRes(R.string.calling_status_cancel_main);
	}

	private void setCallStateText(String text, int ms) {
		// topControl is null until initViews runs, so earlier calls do nothing.
		if (topControl != null) {
			topControl.setCallStateTextImage(text);
		}
	}

	private void setCallStateTextRes(int res) {
		if (topControl != null) {
			topControl.setCallStateTextImage(res);
		}
	}

	private void showTopText(String text) {
		if (topControl != null) {
			topControl.setStateText(text, null);
		}
	}

	private void showCallStateText(String text) {
		setCallStateText(text, 0);
	}

	private void sendDismissBroadcast() {
		// Broadcasts nofince 5013 to the dial action through BRExt.sendAttested, using the
		// application context.
		Intent intent = new Intent(BRExt.dialName);
		intent.putExtra("nofince", 5013);
		BRExt.sendAttested(AppBootstrap.app, intent);
	}

	private void updateCallStateText() {
		if (topControl != null) {
			// State 3 shows the ring text, state 4 shows the string from advanceClock(true), and
			// any other state shows the start text.
			if (CallManager.callState == 3) {
				topControl.setCallStateTextImage(R.string.calling_status_ring);
			} else if (CallManager.callState == 4) {
				topControl.setCallStateTextImage(CallManager.getInstance().advanceClock(true));
			} else {
				topControl.setCallStateTextImage(R.string.calling_status_start);
			}
		}
	}

	// Accessors for the handler, receiver and listeners of this screen
	public static void updateCallStateTextStatic(UiCallMain activity) {
		activity.updateCallStateText();
	}

	public static void setCallStateByText(UiCallMain activity, String text) {
		activity.showCallStateText(text);
	}

	public static void setCallStateById(UiCallMain activity, int res) {
		activity.setCallStateTextRes(res);
	}

	public static TextView getUsernameView(UiCallMain activity) {
		return activity.usernameView;
	}

	public static void showTopTextStatic(UiCallMain activity, String text) {
		activity.showTopText(text);
	}

	public static boolean isCallbackStatic(UiCallMain activity) {
		return activity.isCallback;
	}

	public static void sendDismissBroadcastStatic(UiCallMain activity) {
		activity.sendDismissBroadcast();
	}

	public static void hangUpCall(UiCallMain activity) {
		activity.doHangUp();
	}

	/** 延时更新 */
	public void sendDelayedUpdate(long delay) {
		try {
			// Message 5007 is posted after the delay, and any exception is swallowed.
			handler.sendEmptyMessageDelayed(5007, delay);
		} catch (Exception ex) {
		}
	}

	/**
	 * 读取参数，检测显示通话界面还是直接挂断
	 */
	void readIntentExtras(Intent intent) {
		// The dialing flag makes this run once per session, so a later intent cannot overwrite a
		// call in progress. Missing extras fall back to defaults: isLocal true, accountId 0,
		// callState 0. displayNumber is replaced only when showName is present.
		if (!callInfo.dialing) {
			callInfo.dialing = true;
			if (intent.getStringExtra("showName") != null) {
				callInfo.displayNumber = intent.getStringExtra("showName");
			}
			callInfo.countryCode = intent.getStringExtra("counry");
			callInfo.rawNumber = intent.getStringExtra("phone");
			callInfo.isLocal = intent.getBooleanExtra("caller", true);
			callInfo.accountId = intent.getLongExtra("uid", 0);
			callInfo.contactName = intent.getStringExtra("cid");
			callInfo.callState = intent.getIntExtra("model", 0);
			callInfo.simType = intent.getIntExtra("show_num", 0);
			callInfo.displayName = intent.getStringExtra("typeValue");
			this.isCallback = intent.getBooleanExtra("callback", false);

			// 检查是是否接听锁屏电话
			if (!callInfo.isLocal) {
				PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
				wakeLock.acquire();
				Intent intent2 = new Intent(BRExt.voipServiceName);
				intent2.putExtra("nofince", 5010);
				intent2.putExtra("model", 1);
				BRExt.sendAttested(AppBootstrap.app, intent2);
			}
			// Session state 2 triggers message 5016 right away.
			if (callInfo.callState == 2 && handler != null) {
				handler.sendEmptyMessage(5016);
			}

			this.postAutoAction();
		}
	}

	/**
	 * 显示用户名
	 */
	public void setUsernameText(String text) {
		if (usernameView != null) {
			usernameView.setText(text);
		}
	}

	/**
	 * 状态显示
	 */
	public void showCallStatus(String msg) {
		showCallStateText(msg);
		scheduleUpdate();
	}

	/**
	 * 打开黑屏
	 */
	public void stopBrightScreen(boolean screen) {
		// With screen false this always runs. With screen true it runs only for a session that is
		// not local.
		if (!screen || callInfo != null && !callInfo.isLocal) {
			try {
				Intent intent = new Intent(BRExt.voipServiceName);
				intent.putExtra("nofince", 5010);
				intent.putExtra("model", -1);
				BRExt.sendAttested(AppBootstrap.app, intent);
			} catch (Exception e) {
				Logger2.logException(e);
			}
			try {
				if (wakeLock != null && wakeLock.isHeld()) {
					wakeLock.release();
					wakeLock = null;
				}
			} catch (Exception e) {
				Logger2.logException(e);
			}
			// Cleared even when the lock was not held, so a later call does not touch a stale
			// lock.
			wakeLock = null;
		}
	}

	public void updateAvatar(boolean defaultAvatar) {
		Bitmap bitmap = null;
		// A photo is loaded only for a contact with a positive id, and message 5014 is sent only
		// when BitmapUtils accepts the bitmap.
		if (callInfo.contact == null || callInfo.contact.id <= 0)
			;
		else {
			bitmap = SdkLoader.getSdk().loadPhoto(callInfo.contact.id);
		}
		if (!BitmapUtils.isInvalidBitmap(bitmap)) {
			handler.sendMessage(handler.obtainMessage(5014, bitmap));
		}
	}

	void postAutoAction() {
		// CallInitTask is posted 300 ms later only for session state 0 or 1, and only while
		// CallManager is not running.
		if (this.callInfo != null && (this.callInfo.callState == 1 || this.callInfo.callState == 0) && !CallManager.running) {
			handler.postDelayed(new CallInitTask(this), 300);

		}
	}

	/** 释放资源 */
	void releaseCallResources(boolean state) {
		// The receiver is nulled after unregistering, so the second call from finish and onDestroy
		// skips it. finish passes true; onDestroy passes false, which also stops the sound player
		// and, when CallManager.callState is 0, cancels notification 10.
		try {
			if (this.callReceiver != null) {
				unregisterReceiver(this.callReceiver);
				this.callReceiver = null;
			}
		} catch (Exception ex) {
		}
		if (!state) {// 非正常结束
			AlertManager.getSoundPlayer().stop();
			if (CallManager.callState == 0) {
				NotificationHelper.cancelNotification(10);
			}
		}
	}

	/**
	 * 重置删除所有缓存
	 */
	public void resetCallInfo() {
		// callInfo becomes null before the cleanup thread starts, so any later use of callInfo
		// here needs a null check.
		this.callInfo = null;
		CallCleanupThread2 clearT = new CallCleanupThread2(this);
		clearT.start();
	}

	/** 网络异常 */
	public void showNetworkError(boolean network) {
		// true shows the network error text and calls CallManager.getElapsedTime(), and false
		// shows the connection error text. Both then schedule message 5007 after 1000 ms.
		if (network) {
			this.topControl.setStateText(ResourceUtils.getString2(R.string.calling_status_network_error), null);
			CallManager.getElapsedTime();
		} else {
			this.topControl.setStateText(ResourceUtils.getString2(R.string.calling_status_connection_error), null);
		}
		this.sendDelayedUpdate(1000);
	}

	@Override
	public void finish() {
		releaseCallResources(true);
		super.finish();
	}

	public void scheduleUpdate() {
		this.sendDelayedUpdate(1000);
	}

	/**
	 * 结束当前通话
	 */
	public void exitCall() {
		this.resetCallInfo();
		this.finish();
	}

	public void adjustUsernameTextSize() {
		if (usernameView == null) {
			return;
		}
		// The thresholds are 17 and 25 with a note, and 9 and 14 without one. Without a note, a
		// 12-character name gives 24 - (12 - 9) * 1.1 = 20.7. A name of 14 or more characters
		// keeps its previous size. callInfo must not be null here.
		if (usernameView.getText().length() > (this.callInfo.note.length() > 0 ? 17 : 9)) {
			if (usernameView.getText().length() < (this.callInfo.note.length() > 0 ? 25 : 14)) {
				usernameView.setTextSize((float) (24.00 - (usernameView.getText().length() - (this.callInfo.note.length() > 0 ? 17 : 9)) * 1.1));
			}
		} else {
			usernameView.setTextSize(24);
		}
	}

	// callbackView显示关闭
	void initCallbackView() {
		// One listener serves both the banner's click area and its close button.
		CallBannerCloseListener lis = new CallBannerCloseListener(this);
		findViewById(R.id.ui_view_calling_back_onclick_area).setOnClickListener(lis);
		findViewById(R.id.ui_view_calling_back_close).setOnClickListener(lis);
		this.callbackView = (RelativeLayout) super.findViewById(R.id.ui_view_calling_back_view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If login fails, the method returns before any view exists; the later methods check
		// topControl and usernameView for null for this reason.
		if (!CallConfig.tryLoginOrFinish(this, true, false)) {
			return;
		}
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 初始化汎型样式表
		super.setContentView(R.layout.ui_view_callmain);

		// 初始化界面
		initViews();
		// 初始化CALLBACK
		this.initCallbackView();

		callReceiver = new CallBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BRExt.callUiName);

		// An existing session from obtain(false) is reused as it is. Otherwise a new one is taken
		// from getInstance and filled from the intent, with "type" defaulting to 0.
		callInfo = CallSession.obtain(false);

		if (callInfo == null) {
			// 获取参数，检测显示通话界面还是直接挂断
			Intent intent = getIntent();
			callInfo = CallSession.getInstance();
			callInfo.handler = handler;
			callInfo.enabled = true;
			callInfo.callMode = intent.getIntExtra("type", 0);
			int type = callInfo.callMode;

			readIntentExtras(intent);
		}

		// Started on both paths. The handler is then bound again so that a reused session also
		// posts to this screen.
		TaskRunner task = new TaskRunner();
		task.setListeners(this.resultListener, this.resultListener);
		task.startSecondary();
		if (callInfo != null) {
			callInfo.handler = handler;
		}
		// Registered last; releaseCallResources undoes it.
		registerReceiver(callReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		releaseCallResources(false);
		if (this.sensorRegistered) {
			this.unregisterSensor();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in this order: a selected keyboard, then the visible callback banner,
		// then a tip shown for 2 s that starts a window. A second press within 3000 ms finishes,
		// so presses at t and t+2000 close the screen. Other keys are consumed when adjustVolume
		// accepts them, and otherwise go to the superclass.
		boolean returnValue = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (bottomControl.isKeyboardSelected()) {
				bottomControl.setKeyboardSelected(true);
			} else if (callbackView.getVisibility() == View.VISIBLE) {
				ProximityFilter.increment();
				callbackView.setVisibility(View.GONE);
			} else if (lastBackPressTime <= 0) {
				lastBackPressTime = System.currentTimeMillis();
				this.getLoadingDialog(false).setTextRes(R.string.calling_back_tip).showSeconds(2);
			} else if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				this.getLoadingDialog(false).setTextRes(R.string.calling_back_tip).showSeconds(2);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
			}
			break;
		default:
			if (!AudioController.getInstance().adjustVolume(keyCode))
				returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the sensor again on each resume and clears call notification 10.
		this.registerSensor();
		NotificationHelper.cancelNotification(10);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the wake lock, shows the call notification while the screen is hidden, and
		// stops the sensor.
		stopBrightScreen(false);
		NotificationHelper.showCallNotification();
		this.unregisterSensor();
	}
}
