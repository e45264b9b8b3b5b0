/*
 * A bottom tab bar with four tabs (dial 0, contacts 1, charge 2, more 3), each with a button, a
 * label, a layout and a "new" badge. Constructors inflate nothing; init or inflateTabBar must be
 * called first to inflate the layout, look up all child views and attach the tab click handlers.
 * When standalone is false the bar hands tab choices and badge changes to the main tab screen's
 * bar, or starts that screen, and then finishes the current activities. When standalone is true it
 * switches its own highlight locally and saves badge flags itself. currentTab holds the
 * highlighted tab (-1 for none), so resetTabIcons can undo the previous highlight before
 * setSelectedTab applies a new one.
 */
package com.evsafen.voip.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.ActivityStack;
import unnamed.AccountManager;
import unnamed.AppBootstrap;
import unnamed.AppDialogUtil;
import unnamed.ConfigState;
import unnamed.DialTabClickListener;
import unnamed.ContactTabClickListener;
import unnamed.TabSelectClickListener;
import unnamed.SettingTabClickListener;
import unnamed.IndexedValueListener;
import unnamed.NewTipPrefs;
import unnamed.TipKey;
import unnamed.ScreenUtil;

/**
 * 拨号键盘底部控制菜单
 *
 */
public class MainBarMenu extends LinearLayout {
	
	/* define all the tab buttons */
	private RelativeLayout callTab, contactTab, chargeTab,
				moreTab, chargeContainer;
	/**
	 * All view fields stay null until inflateTabBar runs; any method that touches them fails
	 * before that call.
	 */
	private Button callButton, contactButton, chargeButton, moreButton;
	private TextView callText, contactText, chargeText, moreText;
	private RelativeLayout callLayout, contactLayout, moreLayout, chargeLayout;
	private ImageView callNewBadge, contactNewBadge, chargeNewBadge, moreNewBadge;
	
	private Activity activity = null;
	public Context context ;
	public IndexedValueListener dialPanelListener = null;
	/**
	 * -1 means no tab highlighted yet; resetTabIcons then does nothing.
	 */
	public int currentTab = -1;
	/**
	 * Chooses between handling tabs inside this bar (true) and handing them to the main tab screen
	 * (false).
	 */
	public boolean standalone = false;
	public IndexedValueListener tabListener = null;
	/** 是否显示充值话费。=false 时不显示充值话费。*/
	public boolean showMoney = true;
	/**
	 * Picks between the two dial icons shown when the dial tab is active in standalone mode.
	 */
	boolean dialUp = true;
	

	public MainBarMenu(Context context, AttributeSet ats) {
		super(context, ats);
		this.context = context;
	}

	public MainBarMenu(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns true only when standalone, meaning the caller should handle the tab itself.
	 * Otherwise it either starts the main tab screen with the tab index as the "index" extra, or,
	 * if that screen exists, highlights the tab on its bar and notifies that bar's tabListener,
	 * and returns false.
	 */
	private boolean openTab(int tab){
		boolean isIn = true;
		if(!this.standalone){
			if(AppBootstrap.mainTab == null){
				Intent intent = new Intent();
				intent.setClass(AppBootstrap.app, MainTabUI.class);
				// This flag lets startActivity run from a context that is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("index", tab);
				AppBootstrap.app.startActivity(intent);
			}
			else{
		    	if(AppBootstrap.mainTab != null && AppBootstrap.mainTab.getMainBarMenu() != null){
		    		AppBootstrap.mainTab.getMainBarMenu().setSelectedTab(tab, true);
		    		if(AppBootstrap.mainTab.getMainBarMenu().tabListener != null){
		    			AppBootstrap.mainTab.getMainBarMenu().tabListener.onIndexedValue(tab, null);
		    		}
		    	}
			}
			isIn = false;
		}
		return isIn;
	}

	/**
	 * onTabClicked<br>
	 * <p>
	 * 标签页切换。<br>
	 * 
	 *
	 */
	private void onTabClicked(int tabId){
		// The listener is notified before any navigation, so it runs even when the activities are
		// about to be finished.
		if(this.tabListener != null){
			this.tabListener.onIndexedValue(tabId, null);
		}
		boolean stand = openTab(tabId);
		// Not standalone: the main tab screen now owns the tab, so the attached activity is
		// removed from the stack and finished, and the remaining stack is cleared through
		// finishAllExcept.
		if(!stand){
			if(this.activity != null){
				ActivityStack.getInstance().remove(activity);
				activity.finish();
			}
			ActivityStack.getInstance().finishAllExcept(false);
		}
		else{
			boolean isDialTabNorMal = false;
			// The flag is true only for the dial tab in standalone mode.
			if(tabId == 0 && this.standalone){
				isDialTabNorMal = true;
			}
			setSelectedTab(tabId, isDialTabNorMal);
		}
	}

	/**
	 * 
	 * resetTabIcons<br>
	 * <p>
	 * 恢复之前的标签图标。<br>
	 * <p>
	 *
	 */
	private void resetTabIcons() {
		// Restores the unselected look of whichever tab currentTab points to; the call tab also
		// gets its label text and the default dial icon back.
		switch(this.currentTab){
			case 0:
				callText.setText(R.string.tabhost_call);
				updateDialIcon(true);
				AppDialogUtil.setTextColorRes(callText, R.color.tabbar_text, context);
				callLayout.setBackgroundResource(0);
				break;
			case 1:
				AppDialogUtil.setViewBackground(contactButton, R.drawable.widgettview_tabbar_contact, context);
				AppDialogUtil.setTextColorRes(contactText, R.color.tabbar_text, context);
				contactLayout.setBackgroundResource(0);
				break;
			case 2:
				AppDialogUtil.setViewBackground(chargeButton, R.drawable.widgettview_tabbar_money, context);
				AppDialogUtil.setTextColorRes(chargeText, R.color.tabbar_text, context);
				chargeLayout.setBackgroundResource(0);
				break;
			case 3:
				AppDialogUtil.setViewBackground(moreButton, R.drawable.widgettview_tabbar_more, context);
				AppDialogUtil.setTextColorRes(moreText, R.color.tabbar_text, context);
				moreLayout.setBackgroundResource(0);
				break;
			default:
		}
	}

	/**
	 * 
	 * getTabBarHeight<br>
	 * <p>
	 * 获取拨号按键底部菜单的高度。
	 * 
	 * @return
	 *
	 */
	public static int getTabBarHeight(){
		// Height steps on screen height before scaling: up to 480 gives 52, up to 800 gives 55,
		// below 1024 gives 59, and 1024 or more gives 65; e.g. 720 falls in the second step and
		// yields scalePixels(55).
		if(ScreenUtil.screenHeight <= 480)
			return ScreenUtil.scalePixels(52);
		else if(ScreenUtil.screenHeight <= 800)
			return ScreenUtil.scalePixels(55);
		else if(ScreenUtil.screenHeight < 1024)
			return ScreenUtil.scalePixels(59);
		else if(ScreenUtil.screenHeight >= 1024)
			return ScreenUtil.scalePixels(65);
		else return ScreenUtil.scalePixels(65);
	}
	/**
	 * 
	 * updateMoneyVisibility<br>
	 * <p>
	 * 更新充值菜单的可见性。<br>
	 *
	 */
	public void updateMoneyVisibility(){
		// If no config state is returned, showMoney falls back to true but the charge tab's
		// visibility is left untouched.
		ConfigState cfg = AccountManager.queryConfigState(null, true);
		if(cfg != null){
			if(cfg.m_showMoney){
				chargeContainer.setVisibility(View.VISIBLE);
			}else{
				chargeContainer.setVisibility(View.GONE);
			}
			this.showMoney = cfg.m_showMoney;
		} else
			this.showMoney = true;
	}
	/**
	 * 
	 * selectTab<br>
	 * <p>
	 * 选择标签。<br>
	 *
	 * @param tabIndex
	 */
	public void selectTab(int tabIndex){
		this.setSelectedTab(tabIndex, false);
	}
	

	/**
	 * 
	 * setSelectedTab<br>
	 * <p>
	 * 设置默认的标签。<br>
	 * 
	 *
	 */
	public void setSelectedTab(int tabId, boolean dialupAlways){
		// The old highlight is cleared first, so only one tab looks selected. An id outside 0-3
		// clears it but leaves currentTab unchanged.
		resetTabIcons();
		if(tabId == 0){
			this.currentTab = 0;
			callText.setText(R.string.tabhost_call);
			AppDialogUtil.setTextColorRes(callText, R.color.tabbar_text_sel, context);
		}
		else if(tabId == 1){
			this.currentTab = 1;
			AppDialogUtil.setViewBackground(contactButton, R.drawable.widgettview_tabbar_contact_sel, context);
			AppDialogUtil.setTextColorRes(contactText, R.color.tabbar_text_sel, context);
		}
		else if(tabId == 2){
			this.currentTab = 2;
			AppDialogUtil.setViewBackground(chargeButton, R.drawable.widgettview_tabbar_money_sel, context);
			AppDialogUtil.setTextColorRes(chargeText, R.color.tabbar_text_sel, context);
		}
		else if(tabId == 3){
			this.currentTab = 3;
			AppDialogUtil.setViewBackground(moreButton, R.drawable.widgettview_tabbar_more_sel, context);
			AppDialogUtil.setTextColorRes(moreText, R.color.tabbar_text_sel, context);
		}
		// Tab 0 gets the mode-dependent dial icon; any other id restores the default call icon.
		updateDialIcon((tabId==0) ? false : true);
	}
	

	public void setActivity(Activity activity){
		this.activity = activity;
	}
	public void init(Context context){
		inflateTabBar(context, null);
	}
	/**
	 * Must run before any other method that touches child views. The activity passed here is the
	 * one onTabClicked finishes when handing off to the main tab screen; init passes null, so
	 * nothing is finished then.
	 */
	public void inflateTabBar(Context context, Activity activity){
    	this.setActivity(activity);
	    this.context = context;
	    LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mInflater.inflate(R.layout.widgetview_tabhost,this, true);
		View rootLayout = this.findViewById(R.id.widgettview_tabbuttombar_layout_root);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rootLayout.getLayoutParams();
		layoutParams.height = getTabBarHeight();
        
        /* find all buttons */
		callButton = (Button)this.findViewById(R.id.widgettview_tabbuttombar_bottom_call);
		contactButton = (Button)this.findViewById(R.id.widgettview_tabbuttombar_bottom_contact);
		chargeButton = (Button)this.findViewById(R.id.widgettview_tabbuttombar_bottom_charge);
		moreButton = (Button)this.findViewById(R.id.widgettview_tabbuttombar_bottom_more);
		callText = (TextView)this.findViewById(R.id.widgettview_tabbuttombar_text_call);
		contactText = (TextView)this.findViewById(R.id.widgettview_tabbuttombar_text_contact);
		chargeText = (TextView)this.findViewById(R.id.widgettview_tabbuttombar_text_charge);
		moreText = (TextView)this.findViewById(R.id.widgettview_tabbuttombar_text_more);
	
		callLayout = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_call);
		contactLayout = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_contact);
		chargeLayout = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_charge);
		moreLayout = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_more);
		callTab = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_call_tab);
		contactTab = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_contact_tab);
		chargeTab = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_charge_tab);
		moreTab = (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_more_tab);
		// Same id as chargeLayout, so both fields refer to one view; hiding it hides the whole
		// charge tab.
		chargeContainer	= (RelativeLayout)this.findViewById(R.id.widgettview_tabbuttombar_charge);
		callNewBadge = (ImageView)this.findViewById(R.id.widgettview_tabbuttombar_bottom_call_new);
		contactNewBadge = (ImageView)this.findViewById(R.id.widgettview_tabbuttombar_bottom_contact_new);
		chargeNewBadge = (ImageView)this.findViewById(R.id.widgettview_tabbuttombar_bottom_charge_new);
		moreNewBadge = (ImageView)this.findViewById(R.id.widgettview_tabbuttombar_bottom_more_new);
		bindClickListeners();
		onInitialized();
	}
	
	public void setBadgeVisible(TipKey key, boolean value){
		// Only a null key fails this test, so a null key returns without changes.
		if(!(key instanceof TipKey)){
			return;
		}
		switch(key){
		case TarDial:
			// Hiding a badge that is already gone returns early, so neither the view nor the saved
			// flag is touched.
			if(callNewBadge.getVisibility() == View.GONE && !value)
				return;
			callNewBadge.setVisibility(value == true ? View.VISIBLE : View.GONE);
			break;
		case TarContact:
			if(contactNewBadge.getVisibility() == View.GONE && !value)
				return;
			contactNewBadge.setVisibility(value == true ? View.VISIBLE : View.GONE);
			break;
		case TarSetting:
			if(moreNewBadge.getVisibility() == View.GONE && !value)
				return;
			moreNewBadge.setVisibility(value == true ? View.VISIBLE : View.GONE);
			break;
		case TarMoney:
			if(chargeNewBadge.getVisibility() == View.GONE && !value)
				return;
			chargeNewBadge.setVisibility(value == true ? View.VISIBLE : View.GONE);
			break;
		default:
			return;
		}
		// When not standalone and the main tab screen's bar exists, the same change is passed to
		// that bar; only when that bar is missing, or in standalone mode, is the flag saved
		// through NewTipPrefs.
		if(!this.standalone){
			if(AppBootstrap.mainTab != null && AppBootstrap.mainTab.getMainBarMenu() != null){
				AppBootstrap.mainTab.getMainBarMenu().setBadgeVisible(key, value);
			}else{
				NewTipPrefs.setTipFlag(key, value);
			}
		}else{
			NewTipPrefs.setTipFlag(key, value);
		}
	}
	
	/**
	 * The icon is redrawn with cancle false, so the new dialUp value shows only in standalone
	 * mode.
	 */
	public void setDialUp(boolean dialUp){
		this.dialUp = dialUp;
		updateDialIcon(false);
	}
	
	/**
	 * Rebuilds all four badges from saved flags, the same store setBadgeVisible writes to.
	 */
	public void refreshBadges(){
		if(NewTipPrefs.getTipFlag(TipKey.TarDial)){
			callNewBadge.setVisibility(View.VISIBLE);
		}else{
			callNewBadge.setVisibility(View.GONE);
		}
		if(NewTipPrefs.getTipFlag(TipKey.TarContact)){
			contactNewBadge.setVisibility(View.VISIBLE);
		}else{
			contactNewBadge.setVisibility(View.GONE);
		}
		if(NewTipPrefs.getTipFlag(TipKey.TarMoney)){
			chargeNewBadge.setVisibility(View.VISIBLE);
		}else{
			chargeNewBadge.setVisibility(View.GONE);
		}
		if(NewTipPrefs.getTipFlag(TipKey.TarSetting)){
			moreNewBadge.setVisibility(View.VISIBLE);
		}else{
			moreNewBadge.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The default call icon is used unless the bar is standalone and cancle is false; then dialUp
	 * picks the down icon and its opposite the up icon.
	 */
	public void updateDialIcon(boolean cancle){
		int resId = R.drawable.widgettview_tabbar_dial_call;
		if(this.standalone && !cancle){
			resId = this.dialUp ? R.drawable.widgettview_tabbar_dial_down 
					: R.drawable.widgettview_tabbar_dial_up_sel;
		}
		AppDialogUtil.setViewBackground(this.callButton, resId, context);
	}
	
	/**
	 * Returns false and does nothing only when standalone and the tab is already current;
	 * otherwise it runs the full click handling and returns true.
	 */
	public boolean selectTabIfChanged(int tabId){
		boolean isSame;
		if(this.currentTab == tabId && this.standalone){
			isSame = false;
		}else{
			onTabClicked(tabId);
			isSame = true;
		}
		return isSame;
	}
	
	/**
	 * Called at the end of inflateTabBar after all views and handlers are ready; empty here.
	 */
	public void onInitialized(){
    }
	public void bindClickListeners(){
		// 选择拨号标签。
		this.callLayout.setOnClickListener(new DialTabClickListener(this));
		// 选择联系人标签。
		this.contactLayout.setOnClickListener(new ContactTabClickListener(this));
		// 选择充值话费标签。
		this.chargeLayout.setOnClickListener(new TabSelectClickListener(this));
		// 选择更多标签。
		this.moreLayout.setOnClickListener(new SettingTabClickListener(this));
    }
	
	/**
	 * Only stores the listener; nothing in this class calls it.
	 */
	public void setDialPanelEvent(IndexedValueListener listener){
		this.dialPanelListener = listener;
	}
}
