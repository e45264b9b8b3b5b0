/*
 * Defines the action strings the app's own broadcasts are addressed to, and a random token that
 * marks a broadcast as coming from this running process. sendAttested adds the token and sends the
 * intent. Subclasses check isAttested in their onReceive before acting on command codes; the base
 * onReceive does nothing. The token is held only in a static field, so a new process draws a new
 * one, and an intent tagged by an earlier process fails the check.
 */
package com.evsafen.voip.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.UiCallMain;

import unnamed.AccountInfoView;
import unnamed.AdWallAppManagerView;
import unnamed.AppBootstrap;
import unnamed.AppInfoView;
import unnamed.CallLogInfoView;
import unnamed.ContactInfoView;
import unnamed.LoginSession;
import unnamed.Logger2;
import unnamed.ShowNumberStatusView;
import unnamed.UserManagerView;

public class BRExt extends BroadcastReceiver {
  /**
   * Each action is the shared prefix followed by the target class's name, so targets with
   * different classes get different actions.
   */
  public static final String tabUiName = AppBootstrap.ACTION_PREFIX + MainTabUI.class.getName(),
      dialName = AppBootstrap.ACTION_PREFIX + MainDial.class.getName(),
      loginSessionName = AppBootstrap.ACTION_PREFIX + LoginSession.class.getName(),
      callUiName = AppBootstrap.ACTION_PREFIX + UiCallMain.class.getName(),
      contactName = AppBootstrap.ACTION_PREFIX + MainContact.class.getName(),
      momeyName = AppBootstrap.ACTION_PREFIX + MainMomey.class.getName(),
      callLogInfoName = AppBootstrap.ACTION_PREFIX + CallLogInfoView.class.getName(),
      contactInfoName = AppBootstrap.ACTION_PREFIX + ContactInfoView.class.getName(),
      actionTargetName = AppBootstrap.ACTION_PREFIX + UserManagerView.class.getName(),
      gloadReceiverName = AppBootstrap.ACTION_PREFIX + GloadReceiver.class.getName(),
      voipServiceName = AppBootstrap.ACTION_PREFIX + VoipService.class.getName(),
      showNumberStatusName = AppBootstrap.ACTION_PREFIX + ShowNumberStatusView.class.getName(),
      accountInfoName = AppBootstrap.ACTION_PREFIX + AccountInfoView.class.getName(),
      appInfoName = AppBootstrap.ACTION_PREFIX + AppInfoView.class.getName(),
      adWallAppManagerName = AppBootstrap.ACTION_PREFIX + AdWallAppManagerView.class.getName();

  private static final int attestToken = newAttestToken();

  private static int newAttestToken() {
    SecureRandom random = new SecureRandom();
    int value;
    // Zero is skipped because isAttested reads a missing extra as 0, and a token of 0 would let
    // every untagged intent pass.
    do { value = random.nextInt(); } while(value == 0);
    return value;
  }

  @Override
  public void onReceive(Context context, Intent intent) {}

  public static void sendAttested(Context context, Intent intent) {
    try {
      if(null != context) {
        // A null intent becomes an empty one so the token can still be attached. Any exception
        // from sending is logged, not thrown.
        if(null == intent) intent = new Intent();
        putAttest(intent); context.sendBroadcast(intent);
      }
    } catch(Exception e) { Logger2.logException(e); }
  }

  // tags the intent so receivers can tell it was sent by this app instance
  public static void putAttest(Intent intent) {
    if(null != intent) {
      // The intent is limited to this app's package only when the caller gave neither a package
      // nor a component; an explicit target is kept.
      if(null == intent.getPackage() && null == intent.getComponent() && null != AppBootstrap.app) {
        intent.setPackage(AppBootstrap.app.getPackageName());
      }
      intent.putExtra("attest", attestToken);
    }
  }

  public static boolean isAttested(Intent intent) {
    // A missing extra reads as 0, which never equals the token, so untagged intents fail just as
    // null ones do.
    return null != intent && intent.getIntExtra("attest", 0) == attestToken;
  }
}
