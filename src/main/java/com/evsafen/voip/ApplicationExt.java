package com.evsafen.voip;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.PowerManager;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

import unnamed.AdWallUtil;
import unnamed.AppInitThread;
import unnamed.AppSettings;
import unnamed.AppBootstrap;
import unnamed.NotificationHelper;
import unnamed.PackageUtils;
import unnamed.PhoneStateHelper;
import unnamed.ProcessPriority;
import unnamed.ServerList;
import unnamed.ServiceControl;
import unnamed.SyncManager;
import unnamed.WorkerPool;

public class ApplicationExt extends Application {
    private PowerManager.WakeLock wakeLock = null;
    private int wakeLockState = 0;
    public PhoneStateHelper phoneState = null;
    public PendingIntent alarmIntent = null;
    public AlarmManager alarmManager = null;
    public GloadReceiver primaryReceiver = null;
    public GloadReceiver secondaryReceiver = null;
    public SyncManager syncManager = null;
    public Boolean wakeLockEnabled = false;
    public Object lock = new Object();

    public static PendingIntent getRestartIntent() {
        if (AppBootstrap.app != null) {
            return AppBootstrap.app.alarmIntent;
        }
        return null;
    }

    public static AlarmManager getAlarmManager() {
        if (AppBootstrap.app != null) {
            return AppBootstrap.app.alarmManager;
        }
        return null;
    }

    public void exit() {
        exitApp(true);
    }

    /**
     * AppBootstrap.exiting is set first. Listeners and receivers stop before queued sends are marked
     * failed and workers stop. The process then exits with code 0 on a normal quit and 2
     * otherwise.
     */
    public void exitApp(boolean normalQuit) {
        AppBootstrap.exiting = true;
        // One try covers all three steps, so an exception from stopListening leaves both receivers
        // registered.
        try {
            if (this.phoneState != null) {
                this.phoneState.stopListening();
            }
            if (this.primaryReceiver != null) {
                unregisterReceiver(this.primaryReceiver);
                // Nulling each receiver keeps a repeated exit from unregistering it twice.
                this.primaryReceiver = null;
            }
            if (this.secondaryReceiver != null) {
                unregisterReceiver(this.secondaryReceiver);
                this.secondaryReceiver = null;
            }
        } catch (Exception e) {
        }
        if (ServerList.instance != null) {
            ServerList.instance.markAllFailed();
        }
        try {
            ProcessPriority.setPriority(normalQuit ? 2 : 1);
            WorkerPool.getMain().stop();
            WorkerPool.getSecondary().stop();
            SyncManager.unregister();
        } catch (Exception e2) {
        }
        setWakeLock(false);
        NotificationHelper.cancelAllNotifications();
        AdWallUtil.clearAdView();
        ServiceControl.stopAll(this);
        try {
            if (AppBootstrap.mainTab != null) {
                AppBootstrap.mainTab.finish();
                AppBootstrap.mainTab = null;
            }
        } catch (Exception e3) {
        }
        // On an abnormal quit, schedule a broadcast one second later to bring the app back
        if (!normalQuit && AppBootstrap.app != null) {
            Intent intent = new Intent(BRExt.gloadReceiverName);
            intent.putExtra("nofince", 5022);
            BRExt.putAttest(intent);
            // RTC_WAKEUP fires the broadcast one second later even while the device sleeps.
            PendingIntent restartIntent = PendingIntent.getBroadcast(AppBootstrap.app, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            ((AlarmManager) AppBootstrap.app.getSystemService("alarm")).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, restartIntent);
        }
        System.exit(normalQuit ? 0 : 2);
        // Reached only if System.exit returns.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * wakeLockState is 0 before any lock, 1 while held and 2 after release. Repeating a call with
     * the same value does nothing. Type 1 is PARTIAL_WAKE_LOCK, and it needs AppBootstrap.app set
     * because its package name tags the lock.
     */
    public void setWakeLock(boolean bOn) {
        if (bOn && this.wakeLockState != 1) {
            this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(1, AppBootstrap.app.getPackageName());
            this.wakeLock.acquire();
            this.wakeLockState = 1;
            this.wakeLockEnabled = Boolean.valueOf(bOn);
        } else if (!bOn && this.wakeLockState == 1) {
            if (this.wakeLock != null) {
                this.wakeLock.release();
                this.wakeLockState = 2;
                this.wakeLock = null;
            }
            this.wakeLockEnabled = Boolean.valueOf(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only initialize in the main process
        if (AppSettings.needsProcessCheck(this)) {
            String sCurrentProcess = PackageUtils.getProcessName(this, android.os.Process.myPid());
            // A null process name counts as the main process and falls through to full
            // initialization.
            if (sCurrentProcess != null && !getPackageName().equals(sCurrentProcess)) {
                return;
            }
        }
        AppBootstrap.init(this);
        new AppInitThread(this, "start").start();
        AppBootstrap.startServices();
    }

    @Override
    public void onLowMemory() {
        System.gc();
        super.onLowMemory();
    }
}
