/*
 * Receives broadcasts on voipServiceName for the VoipService that owns it. The service registers
 * it in onCreate and unregisters it on release. Only attested intents are handled. Their "nofince"
 * code picks an action on the service: keyguard control, a delayed handler message or notify
 * thread, a callback fetch, the check flag, or a launch.
 */
package com.evsafen.voip.platform;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;
import unnamed.NetworkUtil;
import unnamed.TaskNotifier;

public class VoipService$SR extends BRExt {
  final VoipService service;

  public VoipService$SR(VoipService voipService) {
    service = voipService;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if(BRExt.voipServiceName.equals(intent.getAction())) {
      if(isAttested(intent)) {
        int nofince = intent.getIntExtra("nofince", -1);
        switch(nofince) {
        case 5010:
          int model = intent.getIntExtra("model", 0); // 1 disables the keyguard, -1 re-enables it
          try {
            if(model == 1) {
              KeyguardManager km = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
              // The keyguard is disabled only while it restricts input. The lock is created once
              // and kept on the service so that model -1 can re-enable it. Exceptions are ignored.
              if(km.inKeyguardRestrictedInputMode()) {
                if(service.keyguardLock == null) service.keyguardLock = km.newKeyguardLock("unLock");
                service.keyguardLock.disableKeyguard();
              }
            } else if(model == -1) {
              if(service.keyguardLock != null) service.keyguardLock.reenableKeyguard();
            }
          } catch(Exception e) {}
          break;
        case 5011:
          // "wait" defaults to true. Message 1 goes to the service handler after "timer" ms; a
          // missing or non-positive timer becomes 120,000 ms (two minutes). With wait false, the
          // notify thread starts at once.
          if(intent.getBooleanExtra("wait", true)) {
            try {
              long time = intent.getLongExtra("timer", 0);
              if(time <= 0) time = 1000 * 60 * 2;
              service.handler.sendEmptyMessageDelayed(1, time);
            } catch(Exception e) { Logger2.logException(e); }
          } else TaskNotifier.startNotifyThread();
          break;
        case 5012:
          service.fetchCallback(intent.getStringExtra("num"));
          break;
        case 5007:
          service.checkEnabled = intent.getBooleanExtra("check", false);
          break;
        case 5009:
          // The launch runs when the intent is marked as boot or a network is available. "start"
          // and "main" default to false.
          if(intent.getBooleanExtra("boot", false) || NetworkUtil.isNetworkAvailable()) {
            boolean start = intent.getBooleanExtra("start", false);
            boolean main = intent.getBooleanExtra("main", false);
            service.startBsl(start, main);
          }
          break;
        }
      }
    }
  }
}
