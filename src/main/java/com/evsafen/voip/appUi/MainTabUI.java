package com.evsafen.voip.appUi;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.MainSetting;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.MainBarMenu;

import unnamed.ActionHelper;
import unnamed.AppBootstrap;
import unnamed.CallConfig;
import unnamed.DialTabController;
import unnamed.MainTabHandler;
import unnamed.MainTabListener;
import unnamed.MainTabReceiver;
import unnamed.PushManager2;
import unnamed.TaskState;
import unnamed.UiAction;

/**
 * 主界面：登录标签和四个内容标签（拨号、联系人、充值、更多），底部为 MainBarMenu。
 * The login tab shows first; select switches to the content tab chosen by the "index" extra.
 */
public class MainTabUI extends TabActivity {
	/** Content tabs in bar order: 0 dial, 1 contact, 2 recharge, 3 more. */
	static final Class<?>[] contentTabs = { MainDial.class, MainContact.class, MainMomey.class, MainSetting.class };

	public TaskState tabState = TaskState.Create;
	public boolean promotionPending = false;
	public boolean busy = false;
	public boolean tipShowing = false;
	public boolean tipSkipped = false;
	public boolean pendingFlag = false;
	public boolean restoreFlag = false;
	public Handler mainHandler = null;
	public MainTabListener tabListener = null;

	private MainBarMenu mainBarMenu = null;
	private DialTabController panelHelper = null;
	private MainTabReceiver receiver = null;
	private State state = null;
	/** Content tab shown once the login tab is left. */
	private int currentIndex = 0;

	/** Read by MainSetting; nothing keeps a state yet, so it is null. */
	public static class State {
		public boolean active = false;
	}

	public static TabHost tabHostOf(MainTabUI ui) {
		return ui.getTabHost();
	}

	/** Builds the tabs again. */
	public static void resetTabs(MainTabUI ui) {
		ui.getTabHost().clearAllTabs();
		ui.addTabs();
	}

	/**
	 * The login tab, tagged with UiLogin's class name, then the content tabs, each tagged with its
	 * activity's class name.
	 */
	void addTabs() {
		TabHost host = getTabHost();
		host.addTab(host.newTabSpec(UiLogin.class.getName()).setIndicator(UiLogin.class.getSimpleName())
				.setContent(new Intent(this, UiLogin.class)));
		for (Class<?> cls : contentTabs) {
			host.addTab(host.newTabSpec(cls.getName()).setIndicator(cls.getSimpleName()).setContent(new Intent(this, cls)));
		}
	}

	/** Menu item 1000: back to the login tab, with the tabs built anew. */
	public static void reloadTabs(Context context) {
		if (context instanceof MainTabUI) {
			resetTabs((MainTabUI) context);
			((MainTabUI) context).setCurrentTab(1);
		}
	}

	/** The user manager's exit row: closes the page and quits. */
	public static void exit(Activity activity) {
		exitApp(activity);
	}

	/** The settings exit button: a normal quit. */
	public static void exitApp(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
		AppBootstrap.app.exit();
	}

	public MainBarMenu getMainBarMenu() {
		return mainBarMenu;
	}

	public DialTabController getPanelHelper() {
		return panelHelper;
	}

	public State getState() {
		return state;
	}

	public MainTabListener getCurrent() {
		return tabListener;
	}

	/**
	 * 1 shows the login tab; any other value the current content tab. A login tab whose login
	 * finished (a log-out) is made ready for a new login, which then starts on the dial tab.
	 */
	public void setCurrentTab(int page) {
		if (page == 1) {
			if (UiLogin.instance != null && UiLogin.isLoginPending(UiLogin.instance)) {
				UiLogin.setLoginPending(UiLogin.instance, false);
				currentIndex = 0;
			}
			getTabHost().setCurrentTabByTag(UiLogin.class.getName());
			mainBarMenu.setVisibility(View.GONE);
			panelHelper.showTab(this, false);
		} else {
			select(false, false);
		}
	}

	/**
	 * Leaves the login tab for the current content tab and shows the bar; refresh also reloads the
	 * bar, and runAction runs the action a push left pending.
	 */
	public void select(boolean refresh, boolean runAction) {
		mainBarMenu.setVisibility(View.VISIBLE);
		panelHelper.showTab(this, true);
		if (refresh) {
			tabListener.refresh();
		}
		getTabHost().setCurrentTabByTag(contentTabs[currentIndex].getName());
		mainBarMenu.setSelectedTab(currentIndex, false);
		if (runAction) {
			runPendingAction();
		}
	}

	/** Selects the content tab on the bar and shows it. */
	public void selectTab(int index) {
		mainBarMenu.setSelectedTab(index, false);
		handleNotice(index);
	}

	/** The bar reports a tab click with its index: the tab's activity is shown. */
	public void handleNotice(int index) {
		if (index >= 0 && index < contentTabs.length) {
			currentIndex = index;
			if (!isLoginShowing()) {
				getTabHost().setCurrentTabByTag(contentTabs[index].getName());
			}
		}
	}

	/** An action-bar tab was selected; op is its tag. */
	public void applyUserChange(int op, boolean notify) {
		if (notify) {
			selectTab(op);
		} else {
			handleNotice(op);
		}
	}

	/** A broadcast names the tab to show. */
	public void handleType(int type) {
		selectTab(type);
	}

	public boolean isLoginShowing() {
		return UiLogin.class.getName().equals(getTabHost().getCurrentTabTag());
	}

	/** Runs the action a push notification left, once, when the content tabs show. */
	void runPendingAction() {
		UiAction action = PushManager2.pendingAction;
		if (action != null && !UiAction.NONE.equals(action) && !isLoginShowing()) {
			PushManager2.pendingAction = UiAction.NONE;
			ActionHelper.performAction(this, action, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBootstrap.mainTab = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		panelHelper = DialTabController.create(this);
		setContentView(R.layout.ui_main_tab);
		mainHandler = new MainTabHandler(this);
		tabListener = new MainTabListener(this);
		mainBarMenu = (MainBarMenu) findViewById(R.id.ui_main_tab_bar);
		mainBarMenu.standalone = true;
		mainBarMenu.inflateTabBar(this, this);
		mainBarMenu.tabListener = tabListener;
		tabListener.refresh();
		addTabs();
		panelHelper.bindTab(this, tabListener);
		currentIndex = Math.max(0, getIntent().getIntExtra("index", 0));
		receiver = new MainTabReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.tabUiName));
		if (CallConfig.isLoginReady()) {
			select(true, true);
		} else {
			setCurrentTab(1);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra("index")) {
			selectTab(intent.getIntExtra("index", 0));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		tabState = TaskState.Runing;
		runPendingAction();
	}

	@Override
	protected void onPause() {
		tabState = TaskState.Paused;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		tabState = TaskState.Killed;
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		DialTabController.release(panelHelper, this);
		if (AppBootstrap.mainTab == this) {
			AppBootstrap.mainTab = null;
		}
		super.onDestroy();
	}
}
