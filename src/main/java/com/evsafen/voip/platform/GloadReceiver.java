/*
 * Routes system broadcasts and the app's own command broadcasts to background threads. Boot,
 * connectivity, screen and storage events update static state held in other classes and may post
 * follow-up commands to gloadReceiverName. Each command carries a "nofince" code. Codes 5007 and
 * 5009 run without the token check, and all others need isAttested. The screen-off alarm
 * alternates two codes: 5007 opens a 30-second wake-lock window and schedules 5009, and 5009
 * closes the window and schedules the next 5007 two hours later. Boolean flags stop a second
 * worker from starting while one is marked as running.
 */
package com.evsafen.voip.platform;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.evsafen.voip.ApplicationExt;

import unnamed.AppBootstrap;
import unnamed.AppDialogUtil;
import unnamed.AppPreferences;
import unnamed.CallManager;
import unnamed.InfoThread;
import unnamed.LoadServiceThread;
import unnamed.Logger2;
import unnamed.MessageDao;
import unnamed.MessageSender;
import unnamed.NetworkUtil;
import unnamed.PackageAddedThread;
import unnamed.ServerCheckThread;
import unnamed.ServiceStartThread;
import unnamed.StorageManager;
import unnamed.SyncManager;
import unnamed.SyncTaskThread;
import unnamed.SyncThread;
import unnamed.TokenThread;
import unnamed.UserStatusPrefs;

public class GloadReceiver extends BRExt {
  public static Object guard = false;
  public static int bootState = 0; // 1 boot without service, 2 boot with service, 3 service started

  /**
   * Only switches the application's wake lock; no network setting is changed here.
   */
  private void setNetworkEnabled(Boolean on) {
    AppBootstrap.app.setWakeLock(on);
  }

  public static void startTokenTask(String token) {
    Thread t = new TokenThread(token);
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  public static void startSyncTask(boolean retry) {
    Thread t = new SyncTaskThread(retry);
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  public static Boolean loadingStarted = false;
  public static void startLoadService() {
    // Only the first call starts the load thread, and later calls return while the flag is true.
    // Nothing in this class resets it.
    synchronized(loadingStarted) { if(loadingStarted) return;  loadingStarted = true; }
    Thread t = new LoadServiceThread("up_ls");
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  public static Object checkingServer = false;
  private void checkServer(Context context, Intent intent) {
    // The extra defaults to true, so the 5010 intents sent at boot, by retryCheck and by
    // waitForState, which omit it, count as manual checks.
    boolean manually = intent.getBooleanExtra("check_server", true);
    // The service is started whenever it is not running, whether or not the check is manual.
    if(!AppDialogUtil.isVoipServiceRunning()) { context.startService(new Intent(context, VoipService.class)); }
    if(manually) {
      synchronized(checkingServer) { if((Boolean) checkingServer) return; checkingServer = true; }
      boolean reload = intent.getBooleanExtra("contact", false);
      // When the service is already created or started (state 1 or 2), no check thread runs. A
      // contact reload is requested directly, and the flag set just above is cleared here.
      if(VoipService.state != 1 && VoipService.state != 2) {
        Thread t = new ServerCheckThread(this, "ar_cs", reload);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
      } else {
        if(reload) SyncManager.requestRefresh();
        checkingServer = false;
      }
    }
  }

  private void startSyncThread(boolean userReqested, boolean d) {
    // With d true the sync thread starts only when SyncManager reports empty; with d false it
    // always starts. Code 5021 passes true and 5024 passes false.
    if(!d || SyncManager.isEmpty()) {
      Thread t = new SyncThread(this, userReqested);
      t.setPriority(Thread.NORM_PRIORITY + 3);
      t.start();
    }
  }

  private void startInfoThread(boolean fromCache, boolean manual) {
    Thread t = new InfoThread(this, manual, fromCache);
    t.setPriority(Thread.NORM_PRIORITY - 1);
    if(AppBootstrap.initDone) t.setName("getinfo");
    t.start();
  }

  public static void onPackageAdded(String pkgName) {
    new PackageAddedThread(pkgName).start();
  }

  protected void cancelAlarm() {
    // Both cancellations happen only when ApplicationExt holds both an alarm manager and a restart
    // intent. The app's own alarm intent is then cancelled and the field cleared.
    if(ApplicationExt.getAlarmManager() != null && ApplicationExt.getRestartIntent() != null) {
      ApplicationExt.getAlarmManager().cancel(ApplicationExt.getRestartIntent());
      if(AppBootstrap.app != null) {
        AppBootstrap.app.alarmIntent.cancel();
        AppBootstrap.app.alarmIntent = null;
      }
    }
  }

  protected void scheduleAlarm(int where, long after) {
    // Any earlier alarm is cancelled first. A one-shot RTC_WAKEUP alarm then broadcasts the given
    // code. For example, scheduleAlarm(5009, 30000) delivers code 5009 about 30 s from now.
    cancelAlarm();
    Intent intent = new Intent(GloadReceiver.gloadReceiverName);
    intent.putExtra("nofince", where);
    putAttest(intent);
    if(AppBootstrap.app != null) {
      // FLAG_CANCEL_CURRENT replaces any pending intent with request code 0, so the new "nofince"
      // extra takes effect.
      AppBootstrap.app.alarmIntent = PendingIntent
        .getBroadcast(AppBootstrap.app, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
      long triggerAtTime = System.currentTimeMillis() + after;
      if(AppBootstrap.app.alarmManager == null) AppBootstrap.app.alarmManager = (AlarmManager) AppBootstrap.app.getSystemService(Context.ALARM_SERVICE);
      AppBootstrap.app.alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, AppBootstrap.app.alarmIntent);
    }
  }

  protected void retryCheck(Context context, boolean fork) {
    NetworkUtil.refreshNetworkState();
    // bootState 1 or 2 means a boot was seen and onStart has not yet set 3. Then only a refresh is
    // requested, and only when not forked. In states 0 and 3 a 5010 check is broadcast, and
    // "contact" makes checkServer reload contacts too.
    if(bootState != 3 && bootState != 0) {
      if(!fork) SyncManager.requestRefresh();
    } else {
      Intent intent = new Intent(GloadReceiver.gloadReceiverName);
      if(!fork) intent.putExtra("contact", true);
      intent.putExtra("nofince", 5010);
      sendAttested(context, intent);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if(Intent.ACTION_BOOT_COMPLETED.equals(action)) {
      // The preference defaults to true, so boot handling stays on unless it is explicitly turned
      // off.
      if(AppPreferences.getBoolean("BOOT_COMPLETED", true)) {
        if(!AppDialogUtil.isVoipServiceRunning()) {
          // State 1 sends a 5010 check, which starts the missing service; state 2 means the
          // service was already running.
          bootState = 1;
          Intent intent2 = new Intent(GloadReceiver.gloadReceiverName);
          intent2.putExtra("nofince", 5010);
          sendAttested(AppBootstrap.app, intent2);
        } else { bootState = 2; }
        // A service-start thread runs only when MessageDao holds at least one record.
        if(MessageDao.count() > 0) {
          new ServiceStartThread(this, "boot").start();
        }
      }
    } else if(GloadReceiver.gloadReceiverName.equals(intent.getAction())) {
      int nofince = intent.getIntExtra("nofince", -1);
      // The alarm codes skip isAttested, so an alarm set by an earlier process, whose token
      // differs, still runs.
      if(nofince == 5007) {
        setNetworkEnabled(true);
        try {
          // Turns the wake lock on, schedules 5009 for 30 s later and runs a forked retry check.
          // On any failure it restores the two-hour 5007 alarm and releases the wake lock.
          scheduleAlarm(5009, 30000);
          retryCheck(context, true);
        } catch(Exception e) {
          scheduleAlarm(5007, 2 * 60 * 60 * 1000); setNetworkEnabled(false);
        }
      } else if(nofince == 5009) {
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, so the next window opens two hours later.
        scheduleAlarm(5007, 2 * 60 * 60 * 1000);
        setNetworkEnabled(false);
      } else if(isAttested(intent)) {
        // Unknown codes return without action.
        switch(nofince) {
        case 5020: startInfoThread(intent.getBooleanExtra("cache", false), intent.getBooleanExtra("wait", false)); break;
        case 5021: startSyncThread(intent.getBooleanExtra("sync", false), true); break;
        // Sync starts without the empty check, but only when MessageSender.tryBegin succeeds.
        case 5024: if(MessageSender.tryBegin()) startSyncThread(false, false); break;
        case 5023: startSyncTask(intent.getBooleanExtra("try", false)); break;
        case 5025: startTokenTask(intent.getStringExtra("token")); break;
        case 5010: checkServer(context, intent); break;
        case 5011: startLoadService(); break;
        default: return;
        }
      }
    } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      retryCheck(context, true);
      switch(NetworkUtil.networkState) {
      // States 1, 2, 3 and 5 send 5007 to the money screen. They then fall through into the empty
      // case for 0, 4 and other states.
      case 2: case 1: case 5: case 3:
        Intent intent2 = new Intent(GloadReceiver.momeyName);
        intent2.putExtra("nofince", 5007); sendAttested(context, intent2);
        // The manual info fetch runs once: only when the flag was set and clearing it returns
        // true.
        if(UserStatusPrefs.getBoolean("try_get_money", false) &&
            UserStatusPrefs.setBoolean("try_get_money", false)) { startInfoThread(false, true); }
      case 0: case 4: default:
      }
    } else if(Intent.ACTION_PACKAGE_ADDED.equals(action)) {
      try {
        // The data string has the form "package:<name>", and substring(8) drops the 8-character
        // "package:" prefix. Null data throws, and the exception is logged.
        String pkgName = intent.getDataString().substring(8); onPackageAdded(pkgName);
      } catch(Exception ex) { Logger2.logException(ex); }
    } else if(Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
      // MEDIA_MOUNTED turns SD card use on and the media scanner's start and finish follow the
      // external storage state; every other media action turns it off.
      StorageManager.setUseSdCard(true);
    } else if(Intent.ACTION_MEDIA_EJECT.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_REMOVED.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_CHECKING.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_UNMOUNTABLE.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_SHARED.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
      StorageManager.setUseSdCard(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    } else if(Intent.ACTION_MEDIA_NOFS.equals(action)) {
      StorageManager.setUseSdCard(false);
    } else if(Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
      StorageManager.setUseSdCard(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    } else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      AppBootstrap.debugFlag = true;
      TelephonyManager telephonyManager = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      // The alarm cycle starts only when no call is ringing or active. The wake lock is left off
      // afterwards.
      if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
        setNetworkEnabled(true); scheduleAlarm(5007, 2 * 60 * 60 * 1000); setNetworkEnabled(false); }
    } else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
      // Turning the screen on stops the alarm cycle and releases the wake lock.
      AppBootstrap.debugFlag = false; cancelAlarm(); setNetworkEnabled(false);
      // A non-zero call state disables the keyguard through a new lock; errors are logged.
      if(CallManager.callState != 0) {
        try { if(AppBootstrap.app != null) {
            KeyguardManager.KeyguardLock keyguardLock = ((KeyguardManager) AppBootstrap.app.getSystemService("keyguard"))
                .newKeyguardLock("unLock"); keyguardLock.disableKeyguard();
          }
        } catch(Exception ex) { Logger2.logException(ex); }
      }
      // A non-forked retry asks for a contact reload or a refresh.
      retryCheck(context, false);
    }
  }
}
