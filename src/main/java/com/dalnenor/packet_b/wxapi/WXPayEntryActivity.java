package com.dalnenor.packet_b.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.ButtonType;
import unnamed.MessageDialog;
import unnamed.WeChatShare;
import unnamed.WxPayEntryFinisher;
import unnamed.WxPayResultCallback;

/**
 * WeChat pay callback. It uses the same entry flow as WXEntryActivity and adds a result dialog for
 * pay responses.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    void launchMainTab() {
        try {
            Intent mainTabIntent = new Intent();
            mainTabIntent.setClass(this, MainTabUI.class);
            // WxPayEntryFinisher is posted 4500 ms after the main tab opens at index 0.
            mainTabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainTabIntent.putExtra("index", 0);
            startActivity(mainTabIntent);
            new Handler().postDelayed(new WxPayEntryFinisher(this), 4500);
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

    /**
     * Only pay responses show a dialog. errCode 0 means success, -1 a submit error, and any other
     * code gets the generic error text. That path returns without finish(); all other response
     * types finish at once.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 5 = pay response
        if (resp.getType() == 5) {
            MessageDialog dCashOK = new MessageDialog(this);
            switch (resp.errCode) {
                case -1:
                    dCashOK.setMessage(R.string.pay_submit_error_exp);
                    break;
                case 0:
                    dCashOK.setMessage(R.string.pay_submit_ok);
                    break;
                default:
                    dCashOK.setMessage(R.string.pay_submit_error);
                    break;
            }
            // The dialog is not cancelable, so back or an outside touch cannot dismiss it. OK
            // hands the response to WxPayResultCallback.
            dCashOK.setCancelable(false);
            dCashOK.setButtonMode(ButtonType.ok, new WxPayResultCallback(this, resp));
            dCashOK.show();
            return;
        }
        finish();
    }
}
