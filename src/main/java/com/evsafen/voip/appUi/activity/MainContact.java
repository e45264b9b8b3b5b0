/*
 * Contacts tab: a bounce list backed by ContactListAdapter over SyncManager's record map, with an
 * optional header of special contacts, a letter index bar added over the list, and a search box
 * that shares the same adapter for suggestions. Helper listener classes receive this activity, and
 * the static getters and static scroll methods expose its private views and operations to code
 * outside the class. onCreate sets the layout before initViews, and initViews must run before
 * initListeners because the listeners attach to the views it finds. A contact-change broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.layout.BounceListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDialogUtil;
import unnamed.ContactBroadcastReceiver;
import unnamed.ContactCollectionView;
import unnamed.ContactItemClickListener;
import unnamed.ContactItemLongClickListener;
import unnamed.ContactItemMenuListener;
import unnamed.ContactList;
import unnamed.OrderedMap;
import unnamed.ContactListAdapter;
import unnamed.ContactOpenListener;
import unnamed.ContactScrollListener;
import unnamed.ContactSearchCallback;
import unnamed.ContactSearchTextWatcher;
import unnamed.ContactToolbarClickListener;
import unnamed.ContactTouchListener;
import unnamed.ContactUtils;
import unnamed.DialogButton;
import unnamed.IdleContactCallListener;
import unnamed.IdleContactListener;
import unnamed.IndexedValueListener;
import unnamed.IntentFactory;
import unnamed.LetterIndexView;
import unnamed.ListDialog;
import unnamed.MainMenuHelper;
import unnamed.QuadValueListener;
import unnamed.ResourceUtils;
import unnamed.SearchBarView;
import unnamed.SyncManager;
import unnamed.ViewLauncher;
import unnamed.ViewType;

/**
 * 软电话——通讯录界面。
 */
public class MainContact extends BaseActivity{
	/**联系人列表加载状态。*/
	int loadState = 0;
	
	/**联系人列表图标按钮。*/
	ImageButton addButton, syncButton;
	/**联系人列表展示列表。*/
	private BounceListView contactList;
	/**搜索文本框。*/
	private AutoCompleteTextView searchInput;
	/**联系人列表加载提示标题。*/
	private TextView loadTipView;
	/**联系人列表适配器。*/
	private ContactListAdapter contactAdapter;
	/**特殊功能列表显示控件。*/
	private ContactCollectionView headerView;
	/**是否显示联系人特殊功能列表的开关。*/
	public boolean headerEnabled = true;
	/**通信录组件容器。*/
	private FrameLayout letterContainer;
	/**通信录快速定位控件。*/
	private LetterIndexView letterBar;
	/** 搜索栏视图控制对象 */ 
	public SearchBarView searchTopBar; 
	/**特殊功能列表项点击事件监听。*/
	IndexedValueListener headerCallback = new ContactOpenListener(this);
	/**联系人列表项拼音搜索事件监听。*/
	private IndexedValueListener pinyinCallback = new IdleContactListener(this);
	/**特殊功能列表项添加事件监听。*/
	private IndexedValueListener dataCallback = new IdleContactCallListener(this);
	/**联系人列表滚动事件监听。*/
	AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
	/** 自定义联系人滚动条，点击事件接口 */
	QuadValueListener letterSelectListener = new ContactSearchCallback(this);
	public char letterSeparator = '&';
	/**标记对不同的来源的联系人刷新ui,boolean类型*/
	public boolean pendingUpdate = false;
	/**标志，当前是否在更新数据集，设计锁。*/
	boolean updateLock = false;
	/**更新数据集标志的同步对象。*/
	private final Object updateGuard = new Object();
	/** 创建联系人数据变化广播接收对象 */
	public ContactBroadcastReceiver contactReceiver;
	
	/**
	 * 获得联系人适配器对象。
	 */
	public static ContactListAdapter getContactAdapter(MainContact activity) {
		return activity.contactAdapter;
	}
	/**
	 * 获得联系人列表项对象。
	 */
	public static BounceListView getContactList(MainContact activity) {
		return activity.contactList;
	}
	/**
	 * 获得搜索输入框对象。
	 */
	public static AutoCompleteTextView getSearchInput(MainContact activity) {
		return activity.searchInput;
	}
	
	/**
	 * 查找通讯录列表中的索引，并把列表滑动到该索引相应位置。
	 * @param act 通信录Activity类。
	 * @param keyword 关键字。
	 * @param type 查找类型，小于0时不查找。
	 */
	public static void scrollToKeyword(MainContact act, String keyword, int type) {
		// Static entry point that forwards to the private instance method of the same name.
		act.scrollToKeyword(keyword, type);
	}
	/**
	 * 查找通讯录列表中的索引，并把列表滑动到该索引相应位置。
	 * @param keyword 关键字。
	 * @param type 查找类型，小于0时不查找。
	 */
	private void scrollToKeyword(String keyword, int type) {
		// A negative type or a missing adapter does nothing. A prefix that matches no contact
		// (position -1) leaves the list where it is.
		if (contactAdapter != null && type > -1) {
			int position = contactAdapter.findPositionByPrefix(type, keyword);
			if (position != -1) 
				contactList.setSelection(position);
		} 
	}
	
	/**
	 * 根据字母查找通讯录列表中的索引，并把列表滑动到该索引相应位置。
	 * @param act 通信录Activity类
	 * @param isLatin 是否按字母定位。
	 * @param letter 通讯录字母排序的字母。
	 */
	public static void scrollToLetter(MainContact act, boolean isLatin, String letter) {
		act.scrollToLetter(isLatin, letter);
	}
	/**
	 * 根据字母查找通讯录列表中的索引，并把列表滑动到该索引相应位置。
	 * @param isLatin 是否按字母定位。
	 * @param letter 通讯录字母排序的字母。
	 */
	private void scrollToLetter(boolean isLatin, String letter) {
		// Only letter-based lookup is handled, so isLatin false does nothing. The letter must be
		// non-empty, because its first character is read.
		if (isLatin && contactAdapter != null) {
			// With the header enabled, '*' stands for the special-contact header: the list jumps
			// to position 0 and the bar's suggestion list is cleared.
			if (headerEnabled && '*' == (letter.charAt(0))) {
				// 滑动到顶部
				contactList.setSelection(0);
				letterBar.setPinyTextList(null);
			} else {
				int position = contactAdapter.indexOfLetter((char)letter.charAt(0));
				if (position != -1) {
					// The header view occupies list position 0, so adapter positions shift by one.
					// A letter whose first contact is adapter item 12 is selected at list position
					// 13. getSectionsForLetter also receives the shifted position, with 15 as its
					// third argument.
					if (headerEnabled) position++;
					contactList.setSelection(position);
					letterBar.setPinyTextList(contactAdapter.getSectionsForLetter(position, (char)letter.charAt(0), 15));
					
				}else {
					letterBar.setPinyTextList(null);
				} 
				// Runs on both paths, so the bar receives -1 when the letter is not found.
				letterBar.setPinyLetterPostion(position);
				
			}
		} 
	}
	
	/**
	 * 获得收藏联系人列表显示对象。
	 */
	public static ContactCollectionView getHeaderView(MainContact activity) {
		return activity.headerView;
	}
	
	/**
	 * 获得右侧快速定位条视图。
	 * @return 右侧定位条视图。
	 */
	public static LetterIndexView getLetterBar(MainContact act) {
		return act.letterBar;
	}
	
	/**
	 * 初始化通信录Activity下的UI组件。
	 */
	private void initViews() {
		// Views come from the layout set in onCreate; the letter index bar is built in code and
		// added to its frame container.
		loadTipView = (TextView) findViewById(R.id.contact_show_load_tip);
		
		letterContainer = (FrameLayout) findViewById(R.id.keyword_phone_layout);
		letterBar = new LetterIndexView(this);
		letterBar.setFavState(headerEnabled);
		letterBar.setListener(letterSelectListener);
		letterContainer.addView(letterBar);
		
		addButton = (ImageButton) findViewById(R.id.right_contact_add);
		syncButton = (ImageButton) findViewById(R.id.left_contact_sync);
		contactList = (BounceListView) findViewById(R.id.list_contact);
		
		searchInput = (AutoCompleteTextView)findViewById(R.id.widgetview_search_autocomplete);
		// Suggestions start after one typed character, and width 0 is passed for the suggestion
		// drop-down.
		searchInput.setThreshold(1); // 字符大于等于1时, 开始搜索
		searchInput.setDropDownWidth(0);// 设置提示列表框宽度
		// The adapter reads SyncManager's shared record map, and its filter reports results to
		// pinyinCallback.
		contactAdapter = new ContactListAdapter(this, SyncManager.getInstance().recordMap);
		contactAdapter.getContactFilter().listener = pinyinCallback;
		
		// The header must be added before setAdapter so the list includes it. It is wrapped in a
		// vertical LinearLayout that fills the width.
		if (headerEnabled) {
			headerView = new ContactCollectionView(this);
			headerView.listener = headerCallback;
		 	LinearLayout headerContainer = new LinearLayout(this);
			LinearLayout.LayoutParams qd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			headerContainer.setOrientation(LinearLayout.VERTICAL);
			headerContainer.addView(headerView, qd);
			contactList.addHeaderView(headerContainer);
		}
		
		contactList.setAdapter(contactAdapter);
		// The list and the search box share one adapter, so search filtering works on the same
		// data the list shows.
		searchInput.setAdapter(contactAdapter);
		
		updateSearchHint();
		showContactList();
		// The search bar controller is given the title bar, the search layout and the letter bar
		// to manage together.
		searchTopBar = new SearchBarView(this);
		searchTopBar.setTopBarView(findViewById(R.id.view_title_layout));
		searchTopBar.setSearchView(findViewById(R.id.widgetview_search_layout));
		searchTopBar.setletterView(letterBar);
	}
	
	/**
	 * 初始化监听事件。
	 */
	private void initListeners() {
		contactList.setOnScrollListener(scrollListener);
		
		ContactToolbarClickListener clickListener = new ContactToolbarClickListener(this);
		addButton.setOnClickListener(clickListener);
		syncButton.setOnClickListener(clickListener);
		
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		contactList.setOnItemLongClickListener(new ContactItemLongClickListener(this));
		contactList.setOnTouchListener(new ContactTouchListener(this));
		// The text watcher is attached only when the header is enabled.
		if (headerEnabled) 
			searchInput.addTextChangedListener(new ContactSearchTextWatcher(this));
	}

	/**
	 * 展示联系人列表。
	 */
	private void showContactList() {
		loadTipView.setVisibility(View.GONE);
		contactList.setVisibility(View.VISIBLE);
		// loadState 2 means an earlier hint update found no search box, so the hint is set again
		// here.
		if(loadState == 2)
			updateSearchHint();
		loadContactList(false);
	}
	
	/**
	 * 打开联系人详细列表。
	 * @param contact 联系人。
	 */
	public void showContactDetail(ContactList contact){
		// Opens the contact view screen with an intent built from the contact's type and id.
		Intent data = IntentFactory.buildContactIntent(contact.type, contact.id);
		ViewLauncher.startView(ViewType.VShowContact, this, data);
	}
	
	/**
	 * 展示联系人操作选择列表。
	 * @param selectPosition 选择的联系人的position。
	 */
	public void showDeleteConfirm(int selectPosition){
		// Builds a one-button list dialog whose item text includes the contact's name. The contact
		// is attached as the dialog's data so ContactItemMenuListener can act on it.
		ContactList contact = contactAdapter.getContact(selectPosition);
		ArrayList<DialogButton> buttons = new ArrayList<DialogButton>(1);
		String tip = ResourceUtils.formatString(R.string.contact_lookcon_delete_tip, contact.name);
		buttons.add(new DialogButton(0, tip));
		ListDialog confirm = new ListDialog(MainContact.this);
		confirm.setData(contact);
		confirm.setItems(buttons, true);
		confirm.setTitle(R.string.diao_title_string);
		confirm.setOnItemActionListener(new ContactItemMenuListener(this));
		confirm.show();
	}
	
	/**
	 * 删除联系人。
	 * @param contact 联系人。
	 */
	public void deleteContact(ContactList contact){
		// Sync is unregistered during removal and registered again on both the success and the
		// failure path.
		SyncManager.unregister();
		boolean result = SyncManager.getInstance().removeRecord(contact);
		// On success the list is redrawn and the hint recounted before the result message is
		// shown.
		if (result){
			if (contactAdapter != null) {
				contactAdapter.notifyDataSetChanged();
				updateSearchHint(); // 对设置searchText hint更新
			}
			AppDialogUtil.showTextDialog(this, ResourceUtils.getString2(R.string.contact_delete_contact_success));
		} else {
			AppDialogUtil.showTextDialog(this, ResourceUtils.getString2(R.string.contact_delete_contact_error));
		}
		SyncManager.register();
	}
	
	/**
	 * 重新加载通讯录列表，同步数据完成时需调用此方法。
	 * @param result 同步结果，为0或-1时刷新列表数据。
	 */
	public void refreshContacts(int result) {
		// The adapter is notified only for results 0 and -1. The header, hint and list visibility
		// are refreshed for any result.
		if(contactAdapter != null
				&& (result == -1 || result == 0))
			contactAdapter.notifyDataSetChanged();
		loadContactList(false);
		updateSearchHint();
		loadTipView.setVisibility(View.GONE);
		if (contactList.getVisibility() != View.VISIBLE)
			contactList.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 更新通讯录列表。
	 * @param ifChanged 数据有变化的才加载。
	 */
	public void loadContactList(boolean ifChanged) {
		// Only the special-contact header is reloaded, and only when the header is enabled;
		// otherwise the call does nothing.
		if (headerEnabled) {
			if (!ifChanged) {
				// With ifChanged false, a call sets the lock while it reloads. Other calls with
				// ifChanged false return without reloading until that reload finishes. ifChanged
				// true always reloads.
				synchronized (updateGuard) {
					if (updateLock)
						return;
					else
						updateLock = true;
				}
			}
			try {
				OrderedMap contacts = ContactUtils.createSpecialContactList();
				headerView.setContactList(contacts);
			} finally {
				// The finally block clears the lock even if building or setting the list throws,
				// so a failure does not block later reloads.
				if (!ifChanged) {
					synchronized (updateGuard) {
						updateLock = false;
					}
				}
			}
		}
	}
	
	/**
	 * 设置鼠标点击搜索条时的提示条，显示联系人数量。
	 */
	void updateSearchHint(){
		// The hint shows the record count plus, when the header is enabled, the value from
		// getDefaultAvatarType: 40 records and a value of 3 give 43. loadState becomes 1 when the
		// hint is set and 2 when there is no search box yet.
		if (this.searchInput != null) {
			loadState = 1;
			this.searchInput.setHint(ResourceUtils.formatString(
					R.string.seach_contact_count, 
					SyncManager.getInstance().size() + (headerEnabled ? ContactUtils.getDefaultAvatarType() : 0)));
		}else loadState = 2;
	}
	
	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Back key enabled and custom false. The layout must be set before initViews looks up its
		// views.
		super.initActivityFull(savedInstanceState, true, false);
		setContentView(R.layout.ui_tab_contact);
		initViews();
		initListeners();
		
		// The receiver is registered after the views and listeners exist, so a broadcast that
		// arrives at once finds them ready.
		contactReceiver = new ContactBroadcastReceiver(this);
    	IntentFilter br = new IntentFilter();
    	// 注册广播接收BRExt.contactName
    	br.addAction(BRExt.contactName);
    	registerReceiver(contactReceiver, br);
	}
	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Unregistered before the base class releases dialogs and removes the activity from
		// ActivityStack.
		if(contactReceiver != null){
			unregisterReceiver(contactReceiver);
		}
		 super.onDestroy();
	}
	
	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed: back calls MainMenuHelper.openLauncher instead of the
		// default back handling, and menu does nothing. Other keys go through BaseActivity, which
		// may route them to a registered key callback.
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

}
