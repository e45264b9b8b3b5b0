package com.dalnenor.packet_b.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.WeChatShare;
import unnamed.WxEntryFinisher;

/**
 * Receives WeChat SDK intents. If the API cannot be obtained or handling throws, the activity
 * finishes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    void launchMainTab() {
        try {
            Intent mainTabIntent = new Intent();
            mainTabIntent.setClass(this, MainTabUI.class);
            // WxEntryFinisher runs 4500 ms after the main tab starts.
            mainTabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainTabIntent.putExtra("index", 0);
            startActivity(mainTabIntent);
            new Handler().postDelayed(new WxEntryFinisher(this), 4500);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        try {
            this.api = WeChatShare.createApi(this, false);
            if (this.api != null) {
                this.api.handleIntent(getIntent(), this);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent makes later getIntent calls see this intent instead of the one that
            // created the activity.
            setIntent(intent);
            if (this.api != null) {
                this.api.handleIntent(intent, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReq(BaseReq req) {
        launchMainTab();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response closes the activity without being inspected.
        finish();
    }
}
