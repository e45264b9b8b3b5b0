/*
 * Hosts a page object chosen by the "ViewType" intent extra and built by ViewLauncher. When that
 * object is an EntityPage, its view becomes the content and the Activity lifecycle is forwarded to
 * it through onShow, onHide, onInit, onIntentReceived and refreshData. Each forwarded call is
 * wrapped so an exception is logged instead of escaping the callback. The exit listener, when set,
 * is given index -888 with a null value once, either from finish or from onDestroy; the finished
 * flag stops a second call.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import unnamed.EntityPage;
import unnamed.IndexedValueListener;
import unnamed.Logger2;
import unnamed.ViewLauncher;
import unnamed.ViewType;

/*
 * 主视图、自定义视图界面的启动Activity。
 */
public class EntityActivity extends BaseActivity{
	/**标志，当前视图是否已退出。*/
	private boolean finished = false;
	/**视图退出监听器。*/
	private IndexedValueListener exitCallback = null;
	/**当前界面的显示对象。*/
	private Object pageView = null;
	/**视图类型。*/
	public ViewType viewType = ViewType.NONE;
	
	/**
	 * 获取当前视图的显示对象。
	 * @return 当前视图的显示对象；如果没有显示对象，返回空。
	 */
	public Object getPageView(){
		return pageView;
	}

	/**
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		try{
			if(exitCallback != null)
				exitCallback.onIndexedValue(-888, null);
			// Set after the listener call, so onDestroy does not notify the listener again. If the
			// listener throws, the flag stays false.
			finished = true;
		}catch(Exception e){
			Logger2.logException(e);
		}
		super.finish();
	}

	/**
	 * @see BaseActivity#onConfigurationChanged(Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{
			super.onConfigurationChanged(newConfig);
		}catch(Exception e){
			Logger2.logException(e);
		}
	}

	/**
	 * @see BaseActivity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No back key and custom true; this call also pushes the activity onto ActivityStack.
		super.initActivityFull(savedInstanceState, false, true);
		
		String typename = getIntent().getStringExtra("ViewType");
		viewType = ViewType.fromName(typename);
		// pageView may be null or not an EntityPage; loadPageView then shows nothing beyond the
		// window background.
		pageView = ViewLauncher.createViewObject(viewType, this, getIntent());
		loadPageView();
	}
	
	/**
	 * 加载当前界面的显示对象。
	 */
	private void loadPageView(){
		try{			
			if (pageView != null && pageView instanceof EntityPage) {
				// Content is set before bindData, so the page binds against views already attached
				// to the activity.
				setContentView(((EntityPage)pageView).getView());
				((EntityPage) pageView).bindData(null);
			}
		}catch(Exception e){
			Logger2.logException(e);
		}
	}

	/**
	 * @see BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		try{
			if(pageView != null && pageView instanceof EntityPage){
				setContentView(((EntityPage)pageView).getView());
				((EntityPage)pageView).refreshData(null);
			}
			try{
				if(!finished && exitCallback != null)
					exitCallback.onIndexedValue(-888, null);
				// Release happens here before super.onDestroy, whose own release call then finds
				// the destroyed flag set and does nothing.
				releaseResources();
			}catch(Exception e){
				Logger2.logException(e);
			}
		}catch(Exception e){
			Logger2.logException(e);
		}
		super.onDestroy();
		// Requests a garbage collection after the page and dialogs have been dropped.
		System.gc();
	}

	/**
	 * @see android.app.Activity#onNewIntent(Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		try{
			if(pageView != null && pageView instanceof EntityPage){
				((EntityPage)pageView).onIntentReceived(intent);
			}
		}catch(Exception e){
			Logger2.logException(e);
		}
		super.onNewIntent(intent);
	}

	/**
	 * @see BaseActivity#onPause()
	 */
	@Override
	protected void onPause() {
		try{
			if(pageView != null && pageView instanceof EntityPage){
				((EntityPage)pageView).onHide();
			}
		}catch(Exception e){
			Logger2.logException(e);
		}
		super.onPause();
	}

	/**
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		try{
			if(pageView != null && pageView instanceof EntityPage){
				((EntityPage)pageView).onInit();
			}
		}catch(Exception e){
			Logger2.logException(e);
		}
		super.onRestart();
	}

	/**
	 * @see BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		try{
			if(pageView != null && pageView instanceof EntityPage){
				((EntityPage)pageView).onShow();
			}
		}catch(Exception e){
			Logger2.logException(e);
		}
		super.onResume();
	}

	/**
	 * @see BaseActivity#setContentView(View)
	 */
	@Override
	public void setContentView(View view) {
		// Always applies the list background to the window first. A null view keeps the previous
		// content and skips BaseActivity's title bar setup.
		SetActivityBackBound(null);
		if (view != null)
			super.setContentView(view);
	}
}
