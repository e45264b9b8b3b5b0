/*
 * Shows a title-less screen from its layout; requestWindowFeature runs before setContentView, as
 * Android requires.
 */
package com.evsafen.voip.appUi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaPlayerHelper;

public class UiSelectAuido extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_view_thesony);
	}

	private List devices = new ArrayList();

	private List audioList = new ArrayList();

	/**
	 * Both indices start at -1, below any list position.
	 */
	private int selectedIndex = -1;

	private int defaultIndex = -1;

	boolean enabledFlag = false;

	boolean autoFlag = true;

	MediaPlayerHelper audioHelper = null;
}
