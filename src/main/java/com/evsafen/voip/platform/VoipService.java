/*
 * Background service that publishes its lifecycle through the static state field. onCreate
 * registers the receiver, sets state 1, posts the timeout task at 1.5 s and a delayed init at 0.7
 * s. onStart sets state 2 and reposts the timeout at two minutes, and releasing sets state 3 and
 * unregisters the receiver. waitForState lets other threads block until the service reaches state
 * 1 or 2. Lock flags let only one callback fetch and one launch start until they are cleared.
 */
package com.evsafen.voip.platform;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import unnamed.AppBootstrap;
import unnamed.AppDialogUtil;
import unnamed.AppPreferences;
import unnamed.CallbackFetchThread;
import unnamed.DelayedInitTask;
import unnamed.IndexedValueListener;
import unnamed.LaunchThread;
import unnamed.LockWatchThread;
import unnamed.LoginSession;
import unnamed.MessageDao;
import unnamed.MessageRecord;
import unnamed.PushManager2;
import unnamed.ServiceHandler;
import unnamed.ServiceTimeoutTask;
import unnamed.ServiceValueListener;
import unnamed.StringUtil;

public class VoipService extends Service {
  public static int state = 0; // 1 created, 2 started, 3 released
  public static boolean started = false;
  private Runnable timeoutTask = new ServiceTimeoutTask(this);
  KeyguardManager.KeyguardLock keyguardLock;
  VoipService$SR receiver = null; public boolean checkEnabled = false;
  public MessageDao heartbeat; public MessageRecord session = null;

  private void scheduleTimeout(Intent intent) {
    // Besides the two-minute timeout, bootState 3 makes retryCheck broadcast server checks rather
    // than only asking for a refresh.
    handler.postDelayed(timeoutTask, 2 * 60 * 1000);
    GloadReceiver.bootState = 3;
  }

  public static boolean waitForState(int seconds) {
    // If the service is not running, a 5010 check is sent first, which starts the service, and the
    // thread waits half a second.
    if(!AppDialogUtil.isVoipServiceRunning()) {
      Intent intent = new Intent(BRExt.gloadReceiverName);
      intent.putExtra("nofince", 5010); BRExt.sendAttested(AppBootstrap.app, intent);
      SystemClock.sleep(500);
    }
    if(seconds <= 0) seconds = 60;
    // Checks the state up to seconds - 1 times, one second apart, and a non-positive count becomes
    // 60. For example, seconds = 60 checks at i = 1 to 59 and resends 5010 at i = 10, 20, 30, 40
    // and 50.
    for(int i = 1; i < seconds; i++) {
      if(state == 1 || state == 2) return true;
      SystemClock.sleep(1000);
      if(i % 10 == 0) {
        Intent intent = new Intent(BRExt.gloadReceiverName);
        intent.putExtra("nofince", 5010); BRExt.sendAttested(AppBootstrap.app, intent);
      }
    }
    return false;
  }

  private void releaseResources() {
    try {
      // Both onDestroy and stopService call this, and the receiver field is not cleared. A second
      // unregister throws, and the exception is ignored.
      state = 3; if(handler != null) { handler.removeCallbacks(timeoutTask); } handler = null;
      if(receiver != null) unregisterReceiver(receiver);
    } catch(Exception e) {}
  }

  public void startLockWatch() {
    new LockWatchThread(this, "BSLOK").start();
  }

  public Object callbackLock = false;
  void fetchCallback(final String number) {
    // Empty numbers and the number already saved as "callbackNum" are skipped. Nothing in this
    // class clears callbackLock.
    if(StringUtil.isEmpty(number)) return;
    if(number.equals(AppPreferences.getString("callbackNum", ""))) return;
    synchronized(callbackLock) { if((Boolean) callbackLock) return; callbackLock = true; }
    new CallbackFetchThread(this, number).start();
  }

  public int launchMode = 0; public Object launchLock = false;
  void startBsl(boolean start, boolean main) {
    // No launch happens while the login session is connecting. launchMode is 0 without start, 1
    // with start, and 2 with start and main.
    if(!LoginSession.connecting) {
      synchronized(launchLock) { if((Boolean) launchLock) return; launchLock = true; }
      if(start) { launchMode = main ? 2 : 1; } else launchMode = 0;
      new LaunchThread(this, "BSL").start();
    }
  }

  /**
   * Field initializers run in the constructor, so the handler exists before onCreate posts to it.
   */
  public Handler handler = new ServiceHandler(this);
  public IndexedValueListener valueListener = new ServiceValueListener(this);

  @Override
  public IBinder onBind(Intent intent) { return null; }

  @Override
  public void onCreate() {
    super.onCreate();
    checkEnabled = false;
    receiver = new VoipService$SR(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(BRExt.voipServiceName);
    VoipService.this.registerReceiver(receiver, intentFilter);
    // onStart removes this 1.5-second timeout and posts the two-minute one instead, so it fires
    // only if no start arrives in time.
    state = 1; handler.postDelayed(timeoutTask, 1500);
    handler.postDelayed(new DelayedInitTask(this), 700);
    PushManager2.init(this, false);
  }

  @Override
  public void onDestroy() {
    releaseResources(); super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    state = 2; super.onStart(intent, startId);
    try { handler.removeCallbacks(timeoutTask); } catch(Exception e) {}
    this.scheduleTimeout(intent);
  }

  @Override
  public boolean stopService(Intent name) {
    releaseResources(); return super.stopService(name);
  }
}
