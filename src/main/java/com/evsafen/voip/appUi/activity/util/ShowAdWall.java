/*
 * Hosts an ad view inside adLayout, which is created only when the "type" extra is 2; for any
 * other type adView stays null and AdWallUtil receives null. The lifecycle hooks pass the view to
 * AdWallUtil: refreshAdView on resume, hideAdView on pause, and showAdView after destroy.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnenor.packet_b.R;

import unnamed.AdWallUtil;
import unnamed.ShowAdWallCloseListener;

/**
 * 广告墙
 * 
 * 
 */
public class ShowAdWall extends Activity {

	private Object adView = null;
	private LinearLayout adLayout = null;
	int adType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_view_adwall);
		adLayout = (LinearLayout) findViewById(R.id.ui_view_adwall_layout);
		View backButton = findViewById(R.id.view_title_back_button);
		backButton.setOnClickListener(new ShowAdWallCloseListener(this));
		int type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 2:
			adView = AdWallUtil.getAdView(adLayout, this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdWallUtil.showAdView(this, adView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else { // 处理按返回键 
			finish();
			// Finishes the activity, then returns false to report that the back key was not
			// consumed.
			return false;

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		AdWallUtil.hideAdView(this, adView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdWallUtil.refreshAdView(this, adView);
	}

}
