package com.dalnenor.voip.appUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evsafen.voip.appUi.MainTabUI;

import unnamed.MainTabFinisher;
import unnamed.PushManager2;
import unnamed.UiAction;

public class MainTab extends Activity {
    void openMainTab() {
        try {
            if (PushManager2.pendingAction.equals(UiAction.NONE)) {
                if (getIntent() == null) {
                    Intent intent = new Intent();
                }
            } else {
                Intent intent2 = new Intent();
            }
        } catch (Exception e) {
        }
        Intent launchSubUI = new Intent();
        launchSubUI.setClass(this, MainTabUI.class);
        startActivity(launchSubUI);
        // MainTabFinisher runs 3000 ms after onCreate.
        new Handler().postDelayed(new MainTabFinisher(this), 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openMainTab();
    }
}
