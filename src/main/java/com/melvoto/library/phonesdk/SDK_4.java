package com.melvoto.library.phonesdk;

import android.content.Context;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.frontia.FrontiaApplication;
import com.dalnenor.packet_b.R;

import unnamed.Logger2;
import unnamed.AppBootstrap;
import unnamed.IconProvider;
import unnamed.SdkV4;
import unnamed.StringUtil;

/**
 * When the API key literal is empty, every method here does nothing, yet startPush and
 * setupNotificationBuilder still return true.
 */
public class SDK_4 implements SdkV4 {
    @Override
    public boolean startPush(Context ctx, boolean lbsEnabled, boolean appForeground) {
        boolean bRet = false;
        try {
            if (!StringUtil.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
                PushManager.startWork(ctx.getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
                PushSettings.enableDebugMode(ctx, AppBootstrap.initDone);
                // enableLbs or disableLbs is called on every start, so the LBS setting always
                // follows lbsEnabled.
                if (lbsEnabled) {
                    PushManager.enableLbs(ctx.getApplicationContext());
                } else {
                    PushManager.disableLbs(ctx.getApplicationContext());
                }
                setupNotificationBuilder(ctx);
            }
            bRet = true;
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return bRet;
    }

    public boolean setupNotificationBuilder(Context ctx) {
        boolean bRet = false;
        try {
            if (!StringUtil.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
                CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(ctx.getApplicationContext(),
                        R.layout.widgetview_push_layout, R.id.push_notification_icon, R.id.push_notification_title,
                        R.id.push_notification_text);
                // Flag 16 is FLAG_AUTO_CANCEL, so tapping dismisses the notification. Defaults 3
                // combines DEFAULT_SOUND (1) and DEFAULT_VIBRATE (2).
                cBuilder.setNotificationFlags(16);
                cBuilder.setNotificationDefaults(3);
                cBuilder.setStatusbarIcon(IconProvider.getNotificationIcon());
                cBuilder.setLayoutDrawable(IconProvider.getNotificationIcon());
                PushManager.setNotificationBuilder(ctx, 11, cBuilder);
            }
            bRet = true;
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return bRet;
    }

    @Override
    public void initFrontia(Context ctx) {
        try {
            if (!StringUtil.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
                FrontiaApplication.initFrontiaApplication(ctx);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
