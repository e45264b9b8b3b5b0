/*
 * Recharge tab: a goods list in GoodsAdapter, an ad WebView and a refresh progress bar. Each
 * onResume calls refreshData, which starts a refresh only when more than an hour has passed since
 * the last one started. It runs as a TaskRunner task with RechargeGoodsLoader as listener. Ad
 * configurations reach the WebView through sendAdMessage, which posts them to MomeyMessageHandler.
 * setupWebView resizes the view for each config but applies its settings only once. Helper classes
 * reach the views, adapter and handler through the static getters, and a recharge broadcast
 * receiver lives from onCreate to onDestroy.
 */
package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.ProcessBarExt;

import unnamed.GoodsAdapter;
import unnamed.HttpRequestClient;
import unnamed.ListConfig;
import unnamed.MainMenuHelper;
import unnamed.MainMomeyReceiver;
import unnamed.MomeyItemCallback;
import unnamed.MomeyMessageHandler;
import unnamed.MomeyOnClickListener;
import unnamed.MomeyReadDataClickListener;
import unnamed.MomeyWebChromeClient;
import unnamed.MomeyWebViewClient;
import unnamed.RechargeGoodsLoader;
import unnamed.ScreenUtil;
import unnamed.SdkLoader;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import unnamed.WebSdk;

/**
 * 软电话——充值界面。
 */
public class MainMomey  extends BaseActivity { 
	/**广告内容栏组件*/
	private WebView adWebView;
	
	/**标题栏按钮*/
	private Button goButton;
	
	/**信息按钮*/
	private Button infoButton;
	
	/**刷新进度条*/
	public ProcessBarExt refreshBar;
	
	/**充值品牌列表*/
	private ListView moneyList;
	
	/** 首次显示标志 */
	private boolean firstShow = true;
	
	/** 充值金额列表适配器*/
	private GoodsAdapter moneyAdapter;
	
	/** 最后一次刷新时间，当当前时间和该时间差大于1小时则刷新 */
	public long lastRefreshTime = 0;
	
	/**标志，当前是否更新充值号码，设计锁。*/
	public Object refreshLock = false;
	
	/** 广播 */
	public MainMomeyReceiver adReceiver;
	
	/** 界面消息Handler*/
	private Handler uiHandler = new MomeyMessageHandler(this);
	/**
	 * 获得充值列表。
	 * @param act 充值Activity类。
	 */
	public static ListView getMoneyList(MainMomey act) {
		return act.moneyList;
	}
	
	/**
	 * 根据配置设置广告视图。
	 * @param act 充值Activity类。
	 * @param config 广告配置。
	 */
	public static void setupWebView(MainMomey act, ListConfig config) {
		act.setupWebView(config);
	}
	
	/**
	 * 获得充值内容视图。
	 * @param act 充值Activity类。
	 */
    public static WebView getAdWebView(MainMomey act) {
    	return act.adWebView;
    }
    
    /**
	 * 获得充值适配器对象。
	 * @param act 充值Activity类。
	 */
    public static GoodsAdapter getMoneyAdapter(MainMomey act) {
    	return act.moneyAdapter;
    }
    
    /** 
	 * 获得标题栏按钮。
	 * @param act 充值Activity类。
	 */
    public static Button getGoButton(MainMomey act) {
    	return act.goButton;
    }

    /**
     * 获得首次界面加载标识。
     * @param act 充值Activity类。
     */
    public static boolean isFirstShow(MainMomey act) {
    	return act.firstShow;
    }
    
    /**
	 * @return 界面消息Handler
	 */
	public static Handler getUiHandler(MainMomey act) {
		return act.uiHandler;
	}
	
	/**
	 * 刷新数据。
	 * @param act 充值Activity类。
	 */
	public static void refreshData(MainMomey act) {
		act.refreshData();
	}
    
    /**
	 * 初始化界面组件。
	 */
	private void initViews() {
		// The first-show flag is reset each time the views are built.
		firstShow = true;  
		goButton = (Button) findViewById(R.id.view_title_go_button);  
		infoButton = (Button) findViewById(R.id.ui_main_money_info);
		refreshBar = (ProcessBarExt) findViewById(R.id.ui_main_money_refresh);
		adWebView = (WebView) findViewById(R.id.ui_main_money_ad_view);
		moneyList = (ListView) findViewById(R.id.ui_main_money_listview);
		
		moneyAdapter = new GoodsAdapter(this, moneyList);
		moneyList.setAdapter(moneyAdapter);
	}
	
	/**
	 * 初始化监听事件。
	 */
	private void initListeners() {
		// Item clicks go through a field on the adapter rather than the list's own listener.
		moneyAdapter.itemClickListener = new MomeyItemCallback(this);
		goButton.setOnClickListener(new MomeyOnClickListener(this));
		infoButton.setOnClickListener(new MomeyReadDataClickListener(this));
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle) 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivityFull(savedInstanceState, true, false);
    	setContentView(R.layout.ui_tab_money);
		initViews();
		initListeners();

		// 注册广播接收对象
		try{
			adReceiver = new MainMomeyReceiver(this);
        	IntentFilter br = new IntentFilter();
        	br.addAction(BRExt.momeyName);
        	registerReceiver(adReceiver, br);
        }catch(Exception e){}
    }
	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Errors from unregistering are ignored so super.onDestroy still runs.
		try{
			if(adReceiver != null){
				unregisterReceiver(adReceiver);
			}
		}catch(Exception e){
		}
		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#onKeyDown(int, KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back calls MainMenuHelper.openLauncher instead of the default back handling, and menu is
		// consumed with no action. Other keys go through BaseActivity.
		boolean b = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			MainMenuHelper.openLauncher();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// The refresh check runs on every resume, before the superclass call.
		refreshData();
		super.onResume();
	}
	
	/**
	 * 刷新数据，两次刷新间隔不少于1小时。
	 */
	private void refreshData() {
		// refreshLock holds a Boolean. A true value means a refresh is under way, and the call
		// returns at once; otherwise the flag is set to true before the time check.
		synchronized (refreshLock) {
			if ((Boolean) refreshLock)
				return;
			else 
				refreshLock = true;
		}
		// 实时刷新控制，每次刷新间隔不少于1小时
		long currentTime = System.currentTimeMillis();
		// 3,600,000 ms is one hour. On the first resume lastRefreshTime is 0, so a refresh starts.
		// A resume 20 minutes later gives 1,200,000 ms and takes the else branch. On the refresh
		// path the flag stays true, so later calls return immediately until it is set back to
		// false.
		if (currentTime - lastRefreshTime > 3600000L) {
			this.lastRefreshTime = System.currentTimeMillis();
			TaskRunner tr = new TaskRunner();
			tr.setListener(refreshCallback);
        	tr.startSecondary();
		}
		else {
			// With no refresh, the flag is cleared and the existing list is shown in place of the
			// progress bar.
			refreshLock = false;
			refreshBar.setVisibility(View.GONE);
			moneyList.setVisibility(View.VISIBLE);
		}
    }
	
	/** 
	 * 刷新数据回调监听。
	 */
	TaskCallback refreshCallback = new RechargeGoodsLoader(this);
	
	/**
	 * 根据广告配置设置WebView的高度，并在首次调用时初始化WebView。
	 * @param config 广告配置。
	 */
	private void setupWebView(ListConfig config) {
		// 设置高度
		try{
			LinearLayout.LayoutParams params;
			// Existing layout params are reused and cast to LinearLayout params. Any exception
			// here, including a failed cast, is ignored and leaves the height unchanged.
			if (adWebView.getLayoutParams() != null) {
				params = (LinearLayout.LayoutParams) adWebView.getLayoutParams();
			} else {
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			// The height comes from config.limit, scaled by ScreenUtil.
			params.height = ScreenUtil.scalePixels(config.limit);
			adWebView.setLayoutParams(params);
		}catch(Exception e){}
		
		
		// webViewReady makes this block run once per activity, however many configs arrive.
		if (!webViewReady) {
			webViewReady = true;
			// 设置默认属性
			WebSettings settings = adWebView.getSettings();
			settings.setUserAgentString(HttpRequestClient.buildUserAgent());
			settings.setJavaScriptEnabled(true);  	// 使用JavaScript
			settings.setSupportZoom(false);			// 不支持缩放
			settings.setBuiltInZoomControls(false);	// 关闭内置的缩放控件
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setAllowFileAccess(true);		// 允许WebView使用File协议
			// The web SDK is bound only when SdkLoader supplies one.
			WebSdk sdk = SdkLoader.getWebSdk();
			if (sdk != null)
				sdk.bindWebView(adWebView, this);
			adWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条风格
			adWebView.getSettings().setSupportMultipleWindows(false);
			adWebView.setWebViewClient(new MomeyWebViewClient(this));
			adWebView.setWebChromeClient(new MomeyWebChromeClient(this));
		}
	}
	
	/** 
	 * 网页读取标志，防止多次读取广告设置WebView。
	 */
	public  boolean webViewReady = false;
	
	/**
	 * 发送广告配置消息。
	 * @param listConfig 广告配置。
	 */
	public void sendAdMessage(ListConfig listConfig) {
		// The config travels as the message object with what set to 4. The handler processes it
		// later, in message order, rather than inside the caller's call.
		Message msg = uiHandler.obtainMessage();
		msg.what = 4;
		msg.obj = listConfig;
		uiHandler.sendMessage(msg);
	}
}
