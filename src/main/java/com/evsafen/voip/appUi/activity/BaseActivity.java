/*
 * Base class for the app's screens. It records a lifecycle state in every Android callback, pushes
 * itself onto ActivityStack during initialization, and removes itself on finish or destroy. It
 * creates dialog instances lazily, and releaseResources dismisses them once. Subclasses call
 * initActivity or initActivityFull from onCreate instead of super.onCreate, because that method
 * requests the no-title window feature before delegating. Activity results and captured key
 * presses go to callbacks registered with setResultCallback and setKeyCallback. Closing goes
 * through exitActivity, which marks the state Killed, optionally releases dialogs and callbacks,
 * then calls Activity.finish directly.
 */
package com.evsafen.voip.appUi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dalnenor.packet_b.R;

import java.util.List;

import unnamed.ListDialog;
import unnamed.MessageDialog;
import unnamed.ProgressDialog2;
import unnamed.ScreenUtil;
import unnamed.SystemMenuDialog;
import unnamed.TaskCallback;
import unnamed.TaskMessage;
import unnamed.TaskState;
import unnamed.ToastDialog;
import unnamed.ActivityStack;
import unnamed.Logger2;
import unnamed.PageStats;
import unnamed.TitleBarHelper;

/**
 * 主界面Activity的基类。
 */
public class BaseActivity extends Activity{
	/**是否有返回键。*/
	public Boolean backBound = false;
	/**加载提示对话框实例。*/
	ToastDialog loadingDialog = null;
	/**消息对话框实例。*/
	MessageDialog menuDialog = null;
	/**进度框实例。*/
	ProgressDialog2 shareDialog = null;
	/**列表对话框实例。*/
	SystemMenuDialog listDialog = null;
	/**列表对话框实例。*/
	ListDialog confirmDialog = null;
	/**当前Activity的生命周期状态。*/
	public TaskState lifecycleState = TaskState.Create;
	/**当前Activity关闭事件监听器。*/
	private TaskCallback resultCallback = null;
	/**当前Activity按键监听器。*/
	private TaskCallback keyCallback = null;
	/**监听器监听的键值列表。*/
	private int[] keyCodes = null;
	/**标志，是否显示系统标题头，默认为显示。*/
	public boolean titleBarVisible = true;
	/**标志，Activity子类是否已被销毁。*/
	private boolean destroyed = false;

	/**
	 * 当程序处于后台且内存不足时重新启动后为Activity背景图片重新赋值。
	 * @param view 应用背景图的组件；如果赋值给空，应用背景图则赋值给窗体。
	 */
	public void SetActivityBackBound(View view){
		// Delegates with a fixed list background; passing null paints the window instead of a
		// view.
		setActivityBackground(R.drawable.activity_list_bg, view);
	}

	/**
	 * 获取显示消息对话框实例。
	 * @return 消息对话框实例。
	 */
	public MessageDialog getMenuDialog(){
		// Created on the first request and reused until releaseResources clears the reference.
		if(menuDialog == null)
			menuDialog = new MessageDialog(this);
		return menuDialog;
	}
	
	/**
	 * 获取加载提示对话框实例。
	 * @param custom 是否为不能点击的对话框。
	 * @return 消息对话框实例。
	 */
	public ToastDialog getLoadingDialog(Boolean custom) {
		// Keeps one cached dialog but rebuilds it when the requested mode differs. If the cached
		// dialog was created with custom false and this call passes true, the old one is cancelled
		// and a new one is returned.
		if (this.loadingDialog == null)
			this.loadingDialog = new ToastDialog(this, custom);
		else
		if (this.loadingDialog.isCustom() != custom){
			this.loadingDialog.cancel();
			this.loadingDialog = new ToastDialog(this, custom);
		}
		return loadingDialog;
	}
	
	/**
	 * @see android.app.Activity#setContentView(int)
	 */
	@Override 
	public void setContentView(int layoutResID){
		// Both setContentView overloads pass title id 0, so a subclass that needs a custom title
		// calls setContentViewWithTitle directly.
		setContentViewWithTitle(layoutResID, 0);
	}
	
	/**
	 * @see android.app.Activity#setContentView(View)
	 */
	@Override 
	public void setContentView(View view){
		setContentViewWithTitle(view, 0);
	}
	
	/**
	 * 用于Activity设置可改变名称的布局视图。
	 * @param layoutResID 资源id。
	 * @param titleId 自定义标题标示id。
	 * @see android.app.Activity#setContentView(int)
	 */
	public void setContentViewWithTitle(int layoutResID, int titleId) {
		// The layout is set before TitleBarHelper runs, and backBound is passed for both of the
		// helper's flags.
		super.setContentView(layoutResID);
		if (titleBarVisible)
			TitleBarHelper.initTitleBar(this, backBound, backBound, titleId);
	}
	
	/**
	 * 用于Activity设置可改变名称的布局视图。
	 * @param view 视图对象。
	 * @param titleId 自定义标题标示id。
	 * @see android.app.Activity#setContentView(View)
	 */
	public void setContentViewWithTitle(View view, int titleId) {
		super.setContentView(view);
		if (titleBarVisible)
			TitleBarHelper.initTitleBar(this, backBound, backBound, titleId);
	}
	
	/**
	 * 初始化背景
	 * 
	 * @param resId
	 * @param view
	 *            如果赋值给空，应用背景图则赋值给窗体
	 */
	public void setActivityBackground(int resId, View view) {
		// A null view means the background goes on the window.
		if (view == null) {
			getWindow().setBackgroundDrawableResource(resId);
		} else {
			view.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置Activity关闭事件监听器。
	 * @param callback 关闭事件监听器。
	 */
	public void setResultCallback(TaskCallback callback){
		resultCallback = callback;
	}
	
	/**
	 * 设置按键事件监听器。
	 * @param callback 按键事件监听器。
	 * @param keyCodes 监听的键值列表。
	 */
	public void setKeyCallback(TaskCallback callback, int[] keyCodes){
		keyCallback = callback;
		this.keyCodes = keyCodes;
	}
	
	/**
	 * 关闭当前Activity，同时可控制释放相关资源及变量。
	 * @param canResume 是否可回复起来。如果可回复，资源及变量占用对象不释放。
	 */
	public void exitActivity(boolean canResume){
		// The state is set first, so code reading lifecycleState sees Killed even when resources
		// are kept. super.finish calls Activity.finish and skips this class's finish override, so
		// ActivityStack removal waits for onDestroy.
		lifecycleState = TaskState.Killed;
		if(!canResume){
			releaseResources();
		}
		super.finish();
	}
	
	/**
	 * 判断指定的键值是否被捕获。
	 * @param keyCode 键值。
	 * @return 是否被捕获。
	 */
	public boolean isKeyCaptured(int keyCode){
		// Linear scan; a null or empty key list captures nothing.
		if(keyCodes != null && keyCodes.length > 0){
			for(int m: keyCodes){
				if(m == keyCode)
					return true;
			}
		}
		return false;
	}
	
	/** 初始化列表对话框。*/
	public SystemMenuDialog getListDialog() {
		if (this.listDialog == null)
			this.listDialog = new SystemMenuDialog(this);
		return listDialog;
	}

	/** 初始化编辑面板对话框*/
	public ProgressDialog2 getShareDialog() {
		if (this.shareDialog == null)
			this.shareDialog = new ProgressDialog2(this);
		return shareDialog;
	}
	
	/**
	 * 显示返回键监听事件。
	 * @param callback 监听事件。
	 */
	public void setBackKeyCallback(TaskCallback callback){
		// Replaces any earlier key callback and key list with one that captures only the back key.
		setKeyCallback(callback, new int[] {KeyEvent.KEYCODE_BACK});
	}
	
	/**
	 * 关闭当前Activity。
	 * @param canResume 是否可回复起来。如果可回复，资源及变量占用对象不释放。
	 */
	public void closeActivity(boolean canResume){
		exitActivity(canResume);
	}
	
	/**
	 * 释放Activity中占用的资源和变量。
	 */
	public void releaseResources(){
		// The destroyed flag makes this run at most once, so the call from onDestroy after finish
		// does nothing. Each dialog is closed before its reference is dropped.
		if(!destroyed){
			if(loadingDialog != null){
				loadingDialog.cancel();
				loadingDialog = null;
				
			}
			
			if(menuDialog != null){
				menuDialog.dismiss();
				menuDialog = null;
			}
			
			if(shareDialog != null){
				shareDialog.dismiss();
				shareDialog = null;
			}
			
			if(listDialog != null){
				listDialog.dismiss();
				// The list dialog also has its items cleared before its reference is dropped.
				listDialog.setItems((List)null);
				listDialog = null;
			}
			
			if(confirmDialog != null){
				confirmDialog.dismiss();
				confirmDialog = null;
			}
			
			resultCallback = null;
			keyCallback = null;
			destroyed = true;
		}
	}

	/**
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Removes the activity from the stack before exiting with full release, so it is no longer
		// tracked even before onDestroy runs.
		ActivityStack.getInstance().remove(this);
		exitActivity(false);
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int, Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The callback gets the data, request code and result code before the platform's own
		// handling.
		if (resultCallback != null) 
			resultCallback.onResult(new TaskMessage(data, requestCode, resultCode));
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @see android.app.Activity#onConfigurationChanged(Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Screen metrics are recomputed after rotation or any other configuration change.
		ScreenUtil.initScreenMetrics(this);
	}

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The default path: no back key and custom false.
		initActivity(savedInstanceState, false);
	}
	
	/**
	 * 完成Activity的初始化操作，不显示返回键。
	 * @param icicle 初始化参数。
	 * @param custom 是否使用自定义标题。
	 */
	public void initActivity(Bundle icicle, boolean custom) {
		initActivityFull(icicle, false, custom);
	}
	
	/**
	 * 完成Activity的初始化操作。
	 * @param icicle 初始化参数。
	 * @param backBound 是否有返回键。
	 * @param custom 是否使用自定义标题。
	 */
	public void initActivityFull(Bundle icicle, boolean backBound, boolean custom) {
		// requestWindowFeature must run before any content is set, so it comes ahead of
		// super.onCreate and of any setContentView a subclass makes afterwards. backBound is
		// stored here so later setContentView calls pass it to the title bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		this.backBound = backBound;
		ScreenUtil.ensureScreenMetrics();
		lifecycleState = TaskState.Create;
		ActivityStack.getInstance().push(this);
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Release runs before the state change and stack removal; it does nothing if finish
		// already released.
		releaseResources();
		lifecycleState = TaskState.Killed;
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#onKeyDown(int, KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean main = false;
		try{
			// A null event returns false without calling the superclass. A captured key is
			// consumed and reported to keyCallback; other keys get the default Activity handling.
			// Exceptions are logged, and the method returns false if the callback itself threw.
			if(event != null){
				if(keyCallback != null && isKeyCaptured(keyCode)){
					keyCallback.onResult(new TaskMessage(keyCode, event));
					main = true;
				}else{
					main = super.onKeyDown(keyCode, event);
				}
			}
		}catch(Exception e){
			Logger2.logException(e);
		}
		return main;
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// The loading dialog is cancelled so it is not left showing over a paused screen.
		lifecycleState = TaskState.Paused;
		if (loadingDialog != null) 
			loadingDialog.cancel();
		super.onPause();
		PageStats.onPagePause(this);
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		lifecycleState = TaskState.Runing;
		super.onResume();
		PageStats.onPageResume(this);
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		lifecycleState = TaskState.Stoped;
		super.onStop();
	}
}
