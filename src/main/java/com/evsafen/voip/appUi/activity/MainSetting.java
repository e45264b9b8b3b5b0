/*
 * Builds the settings screen: it inflates a layout, fills two rounded lists with text rows and
 * wires the title and exit buttons. Each row carries a tip flag read from NewTipPrefs, and
 * updateItemState changes the row's badge and the stored flag together. The listener and handler
 * fields are helper objects built around this activity. They reach its private buttons, handler,
 * pending text and update check through the static accessors. startLoginFlow picks between a
 * TaskRunner and an UpdateChecker, and results come back through those helper objects.
 */
package com.evsafen.voip.appUi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.layout.RoundListView;

import java.util.ArrayList;

import unnamed.AppBootstrap;
import unnamed.AppDialogUtil;
import unnamed.CallConfig;
import unnamed.CallModelHelper;
import unnamed.IndexedValueListener;
import unnamed.MainMenuHelper;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.ButtonType;
import unnamed.NewTipPrefs;
import unnamed.SettingClickListener;
import unnamed.SettingItemClickListener;
import unnamed.SettingUpdateHandler;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import unnamed.TextItem;
import unnamed.TipKey;
import unnamed.ToastDialog;
import unnamed.UpdateCheckCallback2;
import unnamed.UpdateCheckResultCallback;
import unnamed.UpdateChecker;

public class MainSetting extends BaseActivity {
	public RoundListView listOne = null;
	public RoundListView listThree = null;
	public RoundListView listFour = null;

	/**
	 * One listener serves the left, right and exit buttons, so it has to tell them apart itself.
	 */
	private View.OnClickListener clickListener = new SettingClickListener(this);

	/**
	 * Passed as both listeners of the TaskRunner in startLoginFlow.
	 */
	TaskCallback resultListener = new UpdateCheckResultCallback(this);

	/**
	 * Shared by all three lists, so a tap on any row of any list reaches the same listener.
	 */
	IndexedValueListener listItemListener = new SettingItemClickListener(this);

	private Handler handler = new SettingUpdateHandler(this);
	
	
	private String pendingText;

	/**
	 * Must run after setContentView, since findViewById only finds views of the inflated layout; a
	 * null list would throw at the listener assignments below.
	 */
	private void initListViews() {
		this.exitButton = (Button) this.findViewById(R.id.ui_tab_more_exit_app);
		this.leftButton = (Button) this.findViewById(R.id.view_title_btn_more_left);
		this.rightButton = (Button) this.findViewById(R.id.view_title_btn_more_right);
		this.listOne = (RoundListView) this.findViewById(R.id.ui_tab_more_list_one);
		this.listThree = (RoundListView) this.findViewById(R.id.ui_tab_more_list_three);
		this.listFour = (RoundListView) this.findViewById(R.id.ui_tab_more_list_four);

		this.listOne.listener = this.listItemListener;
		this.listThree.listener = this.listItemListener;
		this.listFour.listener = this.listItemListener;

		// The leading integers are not positions: this list holds 1, 4, 2 and then 3, so rows
		// appear in the order they are added.
		ArrayList<TextItem> listAll = new ArrayList<TextItem>(4);

		// The money row is added only when AppBootstrap.isFalse() returns false.
		if (!AppBootstrap.isFalse()){
			listAll.add(new TextItem(1,CallModelHelper.getMoneyLabel(), 0, NewTipPrefs.getTipFlag(TipKey.Set_More_GetMoney)));
		}

		listAll.add(new TextItem(4, this.getResources().getString(R.string.setting_user_manager_title), 0, NewTipPrefs.getTipFlag(TipKey.Set_More_UserManager)));
		listAll.add(new TextItem(2, this.getResources().getString(R.string.setting_user_query_accout), 0, NewTipPrefs.getTipFlag(TipKey.Set_More_QueryAccout)));
		
		// The tariff row appears only when isNot4G() is true, and it never shows a tip badge.
		if (CallModelHelper.isNot4G()) {
			listAll.add(new TextItem(3, this.getResources().getString(R.string.setting_tarifftable_query), 0, false));
		}
		
		this.listOne.setItems(listAll, 1);

		// A new list is built so that the later adds do not change the one handed to listOne.
		listAll = new ArrayList<TextItem>(4);
		listAll.add(new TextItem(8, this.getResources().getString(R.string.setting_dial_style), 0, NewTipPrefs.getTipFlag(TipKey.Set_More_Dial)));
		
		
		// Row 13 is shown only when the main tab has no state or its state is inactive. SIP port
		// 2031 or 2034 selects the "new" label, and any other port selects the plain one.
		if (AppBootstrap.mainTab.getState() == null || !AppBootstrap.mainTab.getState().active) {
			if (CallConfig.getSipPort() == 2031 || CallConfig.getSipPort() == 2034) {
				listAll.add(new TextItem(13, this.getResources().getString(R.string.setting_market_replay_new), 0, false));
			} else {
				listAll.add(new TextItem(13, this.getResources().getString(R.string.setting_market_replay), 0, false));
			}
		}
		
		
		// With the flag set, the row text is the stored tip value, with the version name as its
		// default. With the flag clear it is just the version name.
		boolean state = NewTipPrefs.getTipFlag(TipKey.Set_More_Update);

		listAll.add(new TextItem(10, this.getResources().getString(R.string.setting_query_upload),
				state ? NewTipPrefs.getTipValue(TipKey.Set_More_Update, AppDialogUtil.getAppVersionName()) : AppDialogUtil.getAppVersionName(), 0, NewTipPrefs.getTipFlag(TipKey.Set_More_Update)));
		listAll.add(new TextItem(12, this.getResources().getString(R.string.setting_user_feedback), 0, false));
		listAll.add(new TextItem(11, this.getResources().getString(R.string.setting_aboutus), 0, NewTipPrefs.getTipFlag(TipKey.Set_More_About)));
		this.listFour.setItems(listAll, 1);
	}

	/**
	 * Depends on initListViews having assigned the three buttons.
	 */
	private void setClickListeners() {
		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton.setOnClickListener(this.clickListener);
		this.exitButton.setOnClickListener(this.clickListener);
	}

	/**
	 * If UpdateChecker.isSdkSupported() is false, a TaskRunner reports to resultListener.
	 * Otherwise an UpdateChecker runs with UpdateCheckCallback2 and posts through handler.
	 */
	private void startLoginFlow() {
		if (!UpdateChecker.isSdkSupported()) {
			TaskRunner task = new TaskRunner();
			task.setListeners(this.resultListener, this.resultListener);
			task.startSecondary();
		} else {
			UpdateChecker check = new UpdateChecker();
			check.callback = new UpdateCheckCallback2(this);
			check.checkUpdate(this, this.handler);
		}

	}

	/** 消息 */
	public void showMessage(String text) {
		MessageDialog msgDialog = new MessageDialog(this);
		msgDialog.setIconType(MessageType.Logo);
		msgDialog.setTitle(R.string.diao_title_string);
		// A null text is shown as an empty message.
		msgDialog.setMessage(text == null ? "" : text);
		msgDialog.setButtonMode(ButtonType.ok, null);
		msgDialog.show();
	}

	/** 提示加载中 */
	public void showLoading(String text, boolean close) {
		// close true only cancels the dialog; otherwise it is restyled as loading, given the text
		// and shown with showSeconds(0).
		ToastDialog loadingDialog = this.getLoadingDialog(false);
		if (close) {
			loadingDialog.cancel();
		} else {
			loadingDialog.setStyle(MessageType.LoadIng);
			loadingDialog.setText(text);
			if (!close) {
				loadingDialog.showSeconds(0);
			}
		}
	}

	private Button leftButton;

	private Button rightButton;

	private Button exitButton;

	/**
	 * These static accessors let the helper listener and handler classes reach private members of
	 * a given instance.
	 */
	public static Button getRightButton(MainSetting setting) {
		return setting.rightButton;
	}

	public static void invokeStartLoginFlow(MainSetting setting) {
		setting.startLoginFlow();
	}

	public static Handler getHandler(MainSetting setting) {
		return setting.handler;
	}

	/** The downloaded update's path, kept until its install prompt is answered. */
	public static void setPendingText(MainSetting setting, String text) {
		setting.pendingText = text;
	}

	public static String getPendingText(MainSetting setting) {
		return setting.pendingText;
	}

	/** 更新状态 */
	public void updateItemState(TipKey tip, RoundListView listView, int index, boolean visible) {
		// A NONE key, a null list or an index of zero or below is ignored. Otherwise the badge and
		// the stored flag change together, so initListViews reads the same state the next time it
		// builds the rows.
		if (tip != TipKey.NONE && listView != null && index > 0) {
			listView.setItemTip(index, visible);
			NewTipPrefs.setTipFlag(tip, visible);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView; Android throws if a feature is
		// requested after content is added.
		super.initActivityFull(savedInstanceState, true, false);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ui_tab_more);
		this.SetActivityBackBound(null);

		this.initListViews();
		this.setClickListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed with no action, and the back key opens the launcher instead of
		// finishing. Both return true, and every other key goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			MainMenuHelper.openLauncher();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
