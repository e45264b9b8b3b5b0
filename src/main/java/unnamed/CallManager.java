/*
 * Holds call signalling for the app. Most of its state is static and read by the audio threads:
 * callState, running, connected and socket; there is also a lazily created singleton.
 * connectServer picks a TCP server, and startCall sends a ready packet and moves callState to 2.
 * startKeepAlive schedules KeepAliveTask every second for heartbeats and the elapsed-time text.
 * stopCall clears running, marks state and starts ByeSender. endCall, hangUp and disconnect tear
 * the connection down and return callState to 0, the idle value startCall requires.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.melvoto.library.natives.DataTransCode;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class CallManager {
	public static boolean enabled = true;
	static CallManager instance = null;
	/**
	 * 0 is idle. startCall sets 2, ByeSender treats 2 through 4 as a live call, and KeepAliveTask
	 * advances the clock only at 4.
	 */
	public static int callState = 0;

	public static boolean connected = false;

	public static Socket socket;
	/**
	 * 表示引擎在运行
	 */
	public static boolean running = false;

	/**
	 * -1 is the reset value restored by endCall; startCall sets 0, which canOpenCallScreen checks.
	 */
	public static int callMode = -1;
	public static int phase = 0;
	DataOutputStream dataOut;
	OutputStream outputStream;
	private CallSignalThread heartbeat;
	public long callId = 0;
	
	
	/**
	 * 通话单计时参数
	 */
	private int hours = 0, minutes = 0, seconds = 0;
	private String hoursText = "", minutesText = "", secondsText = "";
	public String targetNumber = null;
	public Long sessionId = 0L;

	public boolean callActive = false;
	public int callFlag = 0;
	Handler handler;

	private LetterIndexItem listener = null;

	Timer keepAliveTimer = null;
	TimerTask keepAliveTask = null;
	Object timerFlag = false;
	Object tickFlag = false;
	public boolean pending = false;
	/**
	 * Ticks since the last keep-alive; KeepAliveTask reads and updates it.
	 */
	int tickCount = 0;
	/**
	 * Holds Integer 0 or 1. stopCall changes 0 to 1, isSessionReady reports true only for 1, and
	 * ByeSender releases CallSession resources when it is 1 or null.
	 */
	public Object state = 0;

	/**
	 * Broadcasts the connected-wait event and updates the call record.
	 * 
	 * @param type
	 * 
	 * @return the current time if the record was updated, otherwise 0
	 */
	public static long waitForConnect(int type) {
		long startTime = 0;// 通话开始时间
		if (CallManager.getInstance().callActive) {

			Intent intent = new Intent(BRExt.gloadReceiverName);
			intent.putExtra("nofince", 5020);
			intent.putExtra("wait", true);
			BRExt.sendAttested(AppBootstrap.app, intent);// 发送已连接的广播

			// updateFlags is only called when callId is positive, because of the short-circuit.
			if (CallManager.getInstance().callId > 0
					&& CallRecordStore.updateFlags(CallManager.getInstance().callId, true, type,
							CallManager.getInstance().callFlag)) {
				// 如果记录通话时间成功
				Date d = new Date();
				startTime = d.getTime();
			}
		}
		return startTime;
	}

	public static Boolean canOpenCallScreen(Activity act, Class cls) {
		return canOpenCallScreen(act, cls, false);
	}

	/**
	 * Checks are applied in order. A pending CallSession opens the call screen and returns false.
	 * A callState below 2 returns true. With canOverlap, a state above 4 returns true. With
	 * callMode 0, only UiCallMain returns true; any other class opens the call screen and returns
	 * false. Otherwise the result is true. Example: callState 3, callMode 0 and another activity
	 * class launch ACallMain and return false.
	 */
	public static Boolean canOpenCallScreen(Activity act, Class cls,
			boolean canOverlap) {
		Boolean r = true;
		CallSession obj = CallSession.obtain(false);
		if (obj != null) {
			Intent i = IntentFactory.buildSimpleCallIntent(
					CallSession.getInstance().countryCode,
					CallSession.getInstance().dialNumber, true,
					CallSession.getInstance().simType);
			ViewLauncher.startView(ViewType.ACallMain, act, i);
			return false;
		}
		if (callState >= 2) {
			if (canOverlap && callState > 4) {
				return true;
			}
			if (callMode == 0
					|| callState >= 2) {
				if (callMode == 0) {
					if (cls == UiCallMain.class) {
						return true;
					} else {
						Intent i = IntentFactory.buildSimpleCallIntent(
								CallSession.getInstance().countryCode,
								CallManager.getInstance().targetNumber,
								true, CallSession.getInstance().simType);

						ViewLauncher.startView(ViewType.ACallMain, act, i);

						return false;
					}
				} else {
					// 如果为间接通话则开启一个全新的call activity
					return true;
				}
			}
		}
		return r;
	}

	public static CallManager getInstance() {
		return getInstance(true);
	}

	/**
	 * With createIfRequire false, this returns null when no instance exists yet.
	 */
	public static CallManager getInstance(boolean createIfRequire) {
		if (createIfRequire && instance == null) {
			instance = new CallManager();
		}
		return instance;
	}

	/**
	 * 
	 * @param safe
	 * @return true if an instance was reset or disconnected
	 */
	public static boolean endCall(boolean safe) {
		try {
			callState = 0;
			connected = false;
		
			GloadReceiver.guard = false;

			if (callMode == -1){
				AudioController.getInstance().release(false);
			}

			callMode = -1;
			if (instance != null) {
				if (safe) {
					instance.reset();
					instance = null;
				} else
					instance.disconnect();
				return true;
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
		return false;
	}

	public static boolean hangUp() {
		CallSession.reset();
		return endCall(true);
	}

	/**
	 * Clears callState and connected even when there is no socket to close.
	 */
	public static void closeSocket() {
		callState = 0;
		connected = false;
		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} catch (IOException e) {
				Logger2.logException(e);
			}
		}
	}

	public static void stopEngine() {
		VoiceEngine.stop();
	}

	/**
	 * Returns true when no instance exists; otherwise, only when state holds 1.
	 */
	public static boolean isSessionReady() {
		boolean isActive = true;
		if (instance != null) {

			synchronized (instance.state) {
				if (!((Integer) instance.state == 1))
					isActive = false;

			}

		}
		return isActive;
	}

	public static boolean hasActiveCall() {
		if (getInstance().callActive && getInstance().callId > 0) {
			// As a side effect, touches the call record of the active call.
			CallRecordStore.touchRecord(getInstance().callId);
			return true;
		} else
			return false;
	}

	/**
	 * Same as {@code waitForConnect(-1)}.
	 */
	public static long getElapsedTime() {
		return waitForConnect(-1);
	}

	/**
	 * Clears the timer and clock so that startKeepAlive can schedule again.
	 */
	private void resetTimer() {
		if (keepAliveTimer != null) {
			keepAliveTimer.cancel();
			keepAliveTimer = null;
		}

		tickFlag = false;
		timerFlag = false;
		seconds = 0;
		minutes = 0;
		hours = 0;
		secondsText = "";
		minutesText = "";
		hoursText = "";
		tickCount = 0;
		phase = 0;

	}

	/**
	 * Runs on the timer thread; write errors are ignored and retried on a later tick.
	 */
	final void sendKeepAlive() {
		if (connected && outputStream != null) {
			try {
				dataOut = new DataOutputStream(outputStream);
				dataOut.write(DataTransCode.getInstance()
						.UserReadyKeep());
				dataOut.flush();
			} catch (IOException e) {

			}

		}
	}

	/**
	 * Uses a 10-second connect timeout and returns null instead of throwing. The performance
	 * preferences rank bandwidth highest, then connection time, then latency.
	 */
	Socket openSocket(String host, int port) {
		Socket s;
		try {
			s = new Socket();
			s.connect(new InetSocketAddress(host, port), 10 * 1000);
			s.setPerformancePreferences(2, 1, 3);
		} catch (Exception ex) {
			Logger2.logException(ex);
			s = null;
		}

		return s;

	}

	/**
	 * The first entry is tried up front only when it equals the last host and port. The loop then
	 * skips null, empty-host and non-positive-port entries, as well as any entry equal to the last
	 * host and port, and stops at the first successful connection, copying its country, host and
	 * port into state. Example: last A:5000 with list [A:5000, B:6000]: A is tried first; if it
	 * fails, the loop skips A and tries B.
	 */
	Socket findServerSocket(ArrayList hosts, String lastServerAddress,
			int lastPort, ServerState state) {
		if (hosts == null || hosts.size() <= 0)
			return null;
		Socket s = null;

		if (!StringUtil.isEmpty(lastServerAddress) && lastPort > 0) {
			try {
				ServerState server0 = (ServerState) hosts.get(0);
				if (server0 != null
						&& lastServerAddress
								.equals(server0.host) && server0.port == lastPort) {
					// the first server is the last one used
					s = openSocket(server0.host,
							server0.port);
					if (s != null) {
						// 连接成功
						state.country = server0.country;// 国家
						state.host = server0.host;// 地址
						state.port = server0.port;// 端口
						return s;
					}
				}
			} catch (Exception ex) {
				Logger2.logException(ex);
			}

		}
		try {
			for (Iterator iterator = hosts.iterator(); iterator.hasNext();) {
				ServerState theServer = (ServerState) iterator.next();
				if (theServer == null || StringUtil.isEmpty(theServer.host))
					continue;

				if (theServer.port <= 0)
					continue;
				if (lastServerAddress == null
						|| !lastServerAddress.equals(theServer.host)
						|| theServer.port != lastPort) {

					s = openSocket(theServer.host,
							theServer.port);
					// 连接成功
					if (s != null) {
						state.country = theServer.country;
						state.host = theServer.host;
						state.port = theServer.port;
					} else
						continue;
					break;
				}
			}
		} catch (Exception ex) {
			Logger2.logException(ex);
		}
		return s;
	}

	/**
	 * Sends one key as a one-character string; write errors are ignored.
	 */
	public void sendKeyInput(char i) {
		if (connected) {
			try {
				dataOut = new DataOutputStream(outputStream);
				dataOut.write(DataTransCode.getInstance()
						.UserReadyInput(String.valueOf(i)));
				dataOut.flush();
			} catch (IOException e) {

			}
		}

	}

	public void setCallId(long callId) {
		this.callId = callId;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setListener(LetterIndexItem listener) {
		this.listener = listener;
	}

	public void setTargetNumber(String targetNumber) {
		this.targetNumber = targetNumber;
	}

	/**
	 * An empty target name is replaced by CallSession's default name.
	 */
	public byte[] buildReadyPacket(String targetNo, String targetNa) {
		return DataTransCode.getInstance()
				.UserReady(CallConfig.serverAccount,
						targetNo, CallConfig.serverPassword,
						"1", AppDialogUtil.getAppVersionName(),
						PhoneStateHelper.getDeviceIdCached(),
						StringUtil.isEmpty(targetNa)?CallSession.getDefaultName():targetNa);
	}
	
	public LetterIndexItem getListener() {
		return listener;
	}

	public void setSessionId(long id) {
		sessionId = id;
	}

	/**
	 * Requires a non-empty number, callState 0 and isSessionReady() false. On success, the
	 * heartbeat thread is running, the ready packet has been sent and callState is 2. A write
	 * failure disconnects and returns false.
	 */
	public boolean startCall(String targetNo, String targetNa) {
		boolean success = false;
		if (StringUtil.isEmpty(targetNo))
			return false;
		if (callState != 0)
			return false;
		if (isSessionReady())
			return false;
		
		String myNumber = targetNo;
		
		connectServer();

		// Rechecked because state can change to 1 while connectServer blocks; in that case, the
		// new connection is dropped.
		if (connected && !isSessionReady()) {
			callMode = 0;

			heartbeat = new CallSignalThread();
			heartbeat.start();
			targetNumber = myNumber;
			try {
				dataOut = new DataOutputStream(outputStream);
				dataOut.write(this.buildReadyPacket(
						targetNumber, targetNa));
				dataOut.flush();

				success = true;
				callState = 2;
				return true;
			} catch (Exception ex) {
				Logger2.logException(ex);
				disconnect();
			}

		} else if (connected) {
			disconnect();
		}

		return success;
	}

	// Update timer
	public String advanceClock(boolean refresh) {
		if (refresh == false) {
			seconds++;
			if (seconds >= 60) {
				seconds = 0;
				minutes++;
			}

			if (seconds < 10) {
				secondsText = "0" + seconds;
			} else {
				secondsText = "" + seconds;
			}

			if (minutes >= 60) {
				minutes = 0;
				hours++;
			}

			if (minutes < 10) {
				minutesText = "0" + minutes;
			} else {
				minutesText = "" + minutes;
			}

			if (hours < 10) {
				hoursText = "0" + hours;
			} else {
				hoursText = "" + hours;
			}
		}

		return refresh ? hoursText + ":" + minutesText + ":" + secondsText
				: null;
	}

	/**
	 * timerFlag prevents a second timer until resetTimer or KeepAliveTask clears it. The task runs
	 * immediately and then every 1000 ms.
	 */
	public void startKeepAlive() {
		synchronized (timerFlag) {

			if (((Boolean) timerFlag) == true) {
				return;
			}
			timerFlag = true;
		}
		seconds = 0;
		minutes = 0;
		hours = 0;
		secondsText = "00";
		minutesText = "00";
		hoursText = "00";
		tickCount = 0;
		phase = 0;
		keepAliveTimer = AppBootstrap.initDone ? new Timer(
				"voip_keep") : new Timer();

		keepAliveTask = new KeepAliveTask(this);

		keepAliveTimer.schedule(keepAliveTask,0, 1000);
	}

	/**
	 * Server order: the configured list (with the last-used server first), then the default list
	 * if the defaults are not already in use, then the last host and port directly. A found server
	 * is saved as the new last host and port. connected ends true only when both the socket and
	 * its output stream exist.
	 */
	public void connectServer() {
		try {
			if (ServerList.servers == null || ServerList.servers.size() <= 0) {
				ServerList.resetServers();
			}
			ServerState state = new ServerState();
			socket = findServerSocket(ServerList.servers,
					ServerPrefs.lastHost,
					ServerPrefs.lastPort, state);

			if (socket != null) {
				ServerPrefs.lastHost = state.host;
				ServerPrefs.lastPort = state.port;
			} else if (!ServerList.usingDefaults) {
				ArrayList hosts = ServerList.defaultServers();
				socket = findServerSocket(hosts,
						ServerPrefs.lastHost,
						ServerPrefs.lastPort, state);
				if (socket != null) {
					ServerPrefs.lastHost = state.host;
					ServerPrefs.lastPort = state.port;
				}
			}
			if (socket == null)
				socket = openSocket(ServerPrefs.lastHost,
						ServerPrefs.lastPort);
			if (socket != null) {
				outputStream = socket.getOutputStream();
			}

		} catch (IOException e) {
			Logger2.logException(e);
		}
		if (outputStream != null && socket != null) {
			connected = true;
		} else
			connected = false;
	}

	/**
	 * Stops the clock and heartbeat before closing the stream; closeSocket then also returns
	 * callState to 0.
	 */
	void disconnect() {
		try {

			resetTimer();

			if (heartbeat != null) {
				heartbeat.stopRunning(true);
				heartbeat = null;
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Logger2.logException(e);
				}
				outputStream = null;
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
		closeSocket();
	
		
	}

	void reset() {
		disconnect();
		sessionId = 0L;
		targetNumber = null;

		listener = null;

		handler = null;

	}

	/**
	 * Clearing running ends the audio and receive loops. Changing state from 0 to 1 makes
	 * ByeSender release CallSession resources. The bye packet is written on ByeSender's thread
	 * rather than the caller's.
	 */
	public void stopCall() {

		running = false;

		synchronized (state) {
			if (state.equals(0)){
				state = 1;
			}
		}

		CallSession.cancelCall();
		new ByeSender(this,"").start();

		if (state.equals(1)) {
		}

	}


}
