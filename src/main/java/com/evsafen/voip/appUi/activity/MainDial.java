/*
 * Runs the dial screen of the app's main tab: keypad presses and long clicks go through the
 * listener objects into updateInput, which edits the number field and keeps the number tip, the
 * match list, the call-log list and the empty tip in step. onCreate registers a broadcast receiver
 * and then must call initData, initViews and bindListeners in that order, since binding uses the
 * views and starts the first call-log load. The shared record list, the panel mode (1 to 4) and
 * the loading flag are state read and written both here and by the helper listeners, which reach
 * private members through the static accessors at the end. onDestroy unregisters the receiver and
 * the call-log observer and drops pending handler work.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.DKB_Input;
import com.evsafen.voip.widget.DKB_Tip;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.TipsView;
import com.evsafen.voip.widget.layout.BounceListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.ActionHelper;
import unnamed.AppBootstrap;
import unnamed.AppDialogUtil;
import unnamed.AppPreferences;
import unnamed.BlacklistDao;
import unnamed.ButtonType;
import unnamed.CallConfig;
import unnamed.CallLogAdapter;
import unnamed.CallLogQuery;
import unnamed.CallModelHelper;
import unnamed.CallRecord2;
import unnamed.CallRecordStore;
import unnamed.ContactList;
import unnamed.DateUtil;
import unnamed.DialBalanceCallback;
import unnamed.DialBalanceResultListener;
import unnamed.DialBindPhoneClickListener;
import unnamed.DialCallbackHandler;
import unnamed.DialCloseCallback;
import unnamed.DialContentObserver;
import unnamed.DialHelper;
import unnamed.DialInitTask;
import unnamed.DialInputLongClickListener;
import unnamed.DialItemListener;
import unnamed.DialKeyPressCallback;
import unnamed.DialKeypadListener;
import unnamed.DialLoadCallback;
import unnamed.DialMessageHandler;
import unnamed.DialOnClickListener;
import unnamed.DialPanelClickListener;
import unnamed.DialQueryCallback;
import unnamed.DialReceiver;
import unnamed.DialRefreshCallback;
import unnamed.DialScrollListener;
import unnamed.FashDialResultListener;
import unnamed.IndexedValueListener;
import unnamed.IntentFactory;
import unnamed.Logger2;
import unnamed.MainMenuHelper;
import unnamed.MessageDao;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NumberParser;
import unnamed.ParsedNumber;
import unnamed.PhoneContact;
import unnamed.PhoneNumbers;
import unnamed.ProgressDialog2;
import unnamed.ResourceUtils;
import unnamed.ScreenLayoutHelper;
import unnamed.SearchResultAdapter;
import unnamed.StringUtil;
import unnamed.SyncManager;
import unnamed.TaskCallback;
import unnamed.TaskMessage;
import unnamed.TaskRunner;
import unnamed.UserStatusPrefs;
import unnamed.ViewLauncher;
import unnamed.ViewType;

public class MainDial extends BaseActivity {
	public LinearLayout panelLayout;

	DKB_Input dialInput;
	DKB_Tip numberTip;

	private BounceListView matchList;

	private ProcessBarExt loadingBar;
	private BounceListView oldCallList;
	private AutoCompleteTextView autoCompleteInput;
	private RelativeLayout titleLayout;
	private EditText inputEdit;
	private LinearLayout clearInputButton;
	private TextView moneyText;
	private TextView moneyLabel;
	private Button moreButton;
	private LinearLayout emptyTipLayout;
	private TextView emptyTipList;
	private TextView emptyTipGoMoney;
	private ImageView emptyTipClose;
	private TipsView accountTip;
	private Button tipButton;

	private CallLogAdapter callLogAdapter;
	private SearchResultAdapter searchAdapter;

	private CallRecordStore recordStore = null;
	private DialReceiver receiver;
	/**
	 * Holds the same list object as SyncManager.getInstance().records (set in initData), so
	 * removals, merges and renames here change that shared list; prependRecords inserts new
	 * batches at the front.
	 */
	private ArrayList records;

	/**
	 * Mirrors the text of inputEdit; insertText re-reads it after each insertion and resetInput
	 * clears both, and every visibility decision below tests its length.
	 */
	private String inputText = "";

	private DialContentObserver observer = null;
	/**
	 * This field and lastRefreshTime are read and written only through getRecordFrom, getRecordTo,
	 * setLastCallId and setLastSmsId.
	 */
	private long lastDialTime = 0;
	private long lastRefreshTime = 0;
	/**
	 * Set by every switchPanel call, including values outside 1 to 4, and exposed through
	 * getLastPanelMode.
	 */
	private int lastPanelMode = 1;

	/**
	 * Guards loadData: once true, further loadData calls return at once until something sets it
	 * back to false.
	 */
	public boolean loading = false;
	/**
	 * Loaded from the "sf_input" preference (default true); while true, an empty input shows the
	 * empty tip instead of the call log, and the close icon is shown and clickable; closeTip turns
	 * it off.
	 */
	public boolean sfInputEnabled = false;

	/**
	 * Time in milliseconds until which the free-timer label replaces the balance; -1 means none,
	 * and updateBalance leaves the balance text alone while it is above zero.
	 */
	public long freeTimerEnd = -1;

	/**
	 * Posted 500 ms after each onResume and removed in onDestroy.
	 */
	Runnable refreshTask = new DialInitTask(this);
	public Handler handler = new DialMessageHandler(this);

	public ProgressDialog2 progressDialog = null;

	IndexedValueListener keypadListener = new DialKeypadListener(this);

	View.OnLongClickListener longClickListener = new DialInputLongClickListener(this);

	TaskCallback queryCallback = new DialQueryCallback(this);
	TaskCallback loadCallback = new DialLoadCallback(this);
	
	public IndexedValueListener itemListener = new DialItemListener(this);
	IndexedValueListener callbackHandler = new DialCallbackHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivityFull(savedInstanceState, true, false);
		setContentView(R.layout.ui_tab_dial);

		// The receiver only hears the BRExt.dialName action and is unregistered in onDestroy.
		receiver = new DialReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BRExt.dialName);

		registerReceiver(receiver, filter);

		sfInputEnabled = UserStatusPrefs.getBoolean("sf_input", true);

		// initViews must run before bindListeners, which dereferences the buttons, lists and
		// adapters it finds; initData runs first so the shared record list is in place when
		// bindListeners starts loadData.
		initData();
		initViews();
		bindListeners();

		onNumberSelected(null, 0, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent retIntent) {
		// A cancelled result returns before calling super.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		// Request code 10 returns the extras "num", "ico" and "ico_res_name"; both the selection
		// and the saved preferences are updated before the result goes on to super.
		if (requestCode == 10) {
			if (retIntent != null) {
				onNumberSelected(retIntent.getStringExtra("num"), retIntent.getIntExtra("ico", 0), false);
				saveCountry(retIntent.getStringExtra("num"), retIntent.getStringExtra("ico_res_name"));
			}
		}

		super.onActivityResult(requestCode, resultCode, retIntent);
	}

	/**
	 * With replace true the field is emptied first, so the data becomes the whole number;
	 * otherwise it is inserted at the cursor.
	 */
	private void updateInput(String data, boolean replace) {
		if ((replace)) {
			inputText = "";
			inputEdit.setText("");
		}

		insertText(data);
		if ((records != null)) {
			oldCallList.setVisibility(View.GONE);
		}

		// updateNumberTip at the end calls updateListVisibility, which may hide this match list
		// again when the search adapter has no results.
		matchList.setVisibility(View.VISIBLE);
		updateTextSize(false);
		autoCompleteInput.setText(inputText);
		setTitleVisible(false);
		// Switches to panel 2 when there is input and to panel 1 when it is empty.
		updateTipView(true);
		updateNumberTip();

		if ((inputText.length() > 0) && (inputText.length() == 1)) {
			setTitleVisible(false);
		}
	}

	private void handleNumberInput(String number, boolean checkNotEmpty, boolean notify) {
		// With checkNotEmpty false, a single digit 1 to 9 is a speed-dial slot: "5" goes to
		// dialFashCall(5), while "0" parses to 0 and a non-digit to the default -1, so both fall
		// through to a normal call.
		if ((checkNotEmpty == false) && (number.length() == 1)) {
			int index = StringUtil.toInt(number, Integer.valueOf(-1));
			if ((index > 0) && (index <= 9)) {
				dialFashCall(index);
				return;
			}
		}

		// The error dialog appears only when notify is set and sanitizing leaves nothing;
		// otherwise the raw number is dialed with an empty group key.
		if (notify && (StringUtil.isEmpty(PhoneNumbers.sanitizeNumber(number)))) {
			showMessage(ResourceUtils.getString2(R.string.dial_input_num_error));
		} else {
			DialHelper.startCall(this, "", number);
		}
	}

	private void dialRecord(CallRecord2 record) {
		// Three call forms: a local record of callType 1 whose name is not a server number passes
		// its name with false; otherwise rank 1 passes record.extra, and any other rank dials with
		// just group key, number and location.
		if ((record.isLocal) && (record.callType == 1) && (!(CallConfig.isServerNumber(record.name)))) {
			DialHelper.startCall(this, record.groupKey, record.number, record.location, record.name, false);
		} else {
			if (record.rank == 1) {
				DialHelper.startCall(this, record.groupKey, record.number, record.location, record.name, record.extra);
			} else
				DialHelper.startCall(this, record.groupKey, record.number, record.location);
		}
	}

	private void showTipForState(int state) {
		// The tag holds the state last shown, so a repeated request for the visible tip returns
		// without re-animating; a different state first hides the current tip.
		if (accountTip.getVisibility() == View.VISIBLE) {
			if (Integer.valueOf(state).equals(accountTip.getTag())) {
				return;
			}
			accountTip.setVisibilityAnimated(View.GONE, false);
		}
		switch (state) {
		// Only state 1 is handled, and only when UserStatusPrefs.checkStatusChanged(0) is true;
		// any other state just leaves the tip hidden.
		case 1:
			if (UserStatusPrefs.checkStatusChanged(0)) {
				accountTip.setHighlightColor(R.color.orange);
				accountTip.setTextsFromStrings(ResourceUtils.getStringPair(
						R.string.accout_status_expired,
						R.string.accout_status_expired_show), null);
				accountTip.setHighlightSpan(true, -1, 4);
				accountTip.setVisibilityState(3);
				accountTip.setTag(Integer.valueOf(state));
				accountTip.setCallback(new DialBalanceCallback(this));
				accountTip.setVisibilityAnimated(View.VISIBLE, true);
			}
			break;
		}
	}

	private void setTitleVisible(boolean visible) {
		if (visible)
			titleLayout.setVisibility(View.VISIBLE);
		else {
			titleLayout.setVisibility(View.GONE);
		}
	}

	private void updateTextSize(boolean charSet) {
		// Empty input gets 17 and exactly one character gets 22; two or more characters leave the
		// size unchanged, so the 22 set at the first character stays.
		if (inputText.length() > 0) {
			if (inputText.length() <= 1) {
				inputEdit.setTextSize(22.0F);
			}
		} else
			inputEdit.setTextSize(17.0F);
	}

	private void showFreeTimer() {
		try {
			// Shown only while the current time is before freeTimerEnd; each pass queues message 5
			// one second later, which onDestroy removes.
			if ((freeTimerEnd > 0L)
					&& (System.currentTimeMillis() < freeTimerEnd)) {
				moneyLabel.setText(R.string.dial_user_money_free_timer);
				moneyText.setText("");
				moneyText.setTextColor(ResourceUtils.getColor2(R.color.orange));

				handler.sendEmptyMessageDelayed(5, 1000L);
			}
		} catch (Exception localException) {
			Logger2.logException(localException);
		}
	}

	private void bindListeners() {
		// One click listener serves the money area, tip button, more button, clear button and
		// close icon, and one long-click listener serves the clear button and the number field.
		DialOnClickListener localOnClickListener = new DialOnClickListener(this);
		findViewById(R.id.main_dial_money_layout).setOnClickListener(
				localOnClickListener);
		tipButton.setOnClickListener(localOnClickListener);
		moreButton.setOnClickListener(localOnClickListener);
		clearInputButton.setOnClickListener(localOnClickListener);
		clearInputButton.setOnLongClickListener(longClickListener);
		inputEdit.setOnLongClickListener(longClickListener);

		// The close icon gets its click listener only if sfInputEnabled was true at creation.
		if (sfInputEnabled) {
			emptyTipClose.setOnClickListener(localOnClickListener);
		}
		// The same callback receives panel events from the main bar menu and, when the action bar
		// is in use, panel state changes; AppBootstrap.mainTab must already exist here.
		DialRefreshCallback localOnPanelEventListener = new DialRefreshCallback(this);
		AppBootstrap.mainTab.getMainBarMenu().setDialPanelEvent(
				localOnPanelEventListener);
		if (AppBootstrap.mainTab.getPanelHelper().useActionBar) {
			AppBootstrap.mainTab.getPanelHelper().setStateListener(
					localOnPanelEventListener);
			numberTip.applyGreenStyle();
		}
		numberTip.listener = keypadListener;

		// The first load is started before the keypad, adapter and list callbacks below are
		// attached.
		loadData(false);
		dialInput.listener = new DialKeyPressCallback(this);
		searchAdapter.listener = callbackHandler;
		oldCallList.closeCallback = new DialCloseCallback(this);

		DialScrollListener scrollListener = new DialScrollListener(
				this);
		oldCallList.setOnScrollListener(scrollListener);
		matchList.setOnScrollListener(scrollListener);

		// new Handler() binds to the looper of the calling thread, here the main thread of
		// onCreate, so call-log change notifications arrive on the UI thread.
		this.observer = new DialContentObserver(this, new Handler());

		// true also watches URIs below the call-log URI.
		getContentResolver().registerContentObserver(
				CallLogQuery.getCallLogUri(), true, this.observer);
	}

	private void resetInput() {
		this.inputText = "";
		this.inputEdit.setText("");

		// Shows the call log directly, but updateNumberTip below calls updateListVisibility, which
		// shows the empty tip instead when sfInputEnabled is set or there are no records.
		if (matchList != null) {
			matchList.setVisibility(View.GONE);
		}
		if (oldCallList != null) {
			oldCallList.setVisibility(View.VISIBLE);
		}

		switchPanel(1);
		updateNumberTip();
		updateTextSize(false);
	}

	public void updateRecordName(long userId, int contactId, String contactName) {
		if (StringUtil.isEmpty(contactName))
			return;
		// Only contactId 0 with a non-empty name goes further; the contact list for that key and
		// user decides which records match.
		if (contactId != 0) {
			return;
		}

		ContactList contacts = SyncManager.getInstance().getRecordByKey(
				contactId, userId);

		if ((records == null) || (this.callLogAdapter == null)
				|| (contacts == null)) {
			return;
		}

		ArrayList ids = new ArrayList();

		boolean update = false;
		// Every record whose number appears in the contact list is renamed and its id collected;
		// ids 7 and 9 would be stored as "7,9" in a single updateFields call.
		for (int i = 0; i < records.size(); ++i) {
			if (contacts.containsValue(((CallRecord2) records.get(i)).number)) {
				((CallRecord2) records.get(i)).name = contactName;
				ids.add(Long.valueOf(((CallRecord2) records.get(i)).recordId));
				update = true;
			}
		}
		if (update) {
			this.callLogAdapter.notifyDataSetChanged();
			CallRecordStore.updateFields(
					StringUtil.join(ids, ","),
					SyncManager.buildContactKey(contactId, userId),
					contactName);
			ids.clear();
		}
	}

	void setupEmptyTipLink(TextView text) {
		String tip = CallModelHelper.getDialTip();
		try {
			ActionHelper.setClickableText(text,
					new DialPanelClickListener(this, true), tip,
					20, tip.length() - 4, tip.length());
		} catch (Exception localException) {
			Logger2.logException(localException);
		}
	}

	public void updateNameById(Long recordId, String contactName) {
		// recordId must not be null, since comparing it to 0L unboxes it.
		if (recordId <= 0L)
			return;
		if (StringUtil.isEmpty(contactName))
			return;
		if ((this.records != null) && (this.callLogAdapter != null)) {
			// Renames only the first local record whose callType is not 3 and whose id matches;
			// the adapter is refreshed even when nothing matched.
			for (int i = 0; i < this.records.size(); ++i) {
				if ((((CallRecord2) this.records.get(i)).isLocal)
						&& (((CallRecord2) this.records.get(i)).callType != 3)
						&& (((CallRecord2) this.records.get(i)).recordId == recordId
								.longValue())) {
					((CallRecord2) this.records.get(i)).name = contactName;
					break;
				}
			}
		}
		if (this.callLogAdapter != null) {
			this.callLogAdapter.notifyDataSetChanged();
		}
	}

	public void removeRecordById(Long recordId, boolean notify) {
		if (this.records != null) {
			int current = 0;
			// current counts records before the match, so it ends as the index of the record to
			// remove.
			for (Object item : this.records) {
				CallRecord2 p = (CallRecord2) item;
				if (p.recordId != recordId.longValue()) {
					current++;
					continue;
				}
				// Only a record with neighbours on both sides can trigger a merge; removing the
				// first or last record just removes it.
				if (current > 0 && current < this.records.size() - 1) {
					CallRecord2 previous = (CallRecord2) this.records.get(current - 1);
					current++;
					CallRecord2 next = (CallRecord2) this.records.get(current);

					// the neighbours of the removed record are merged when they share number and day
					if ((previous != null) && (previous.number != null) && (previous.number.equals(next.number)) && (DateUtil.isSameDay(previous.date, next.date))) {
						if (next.mergedIds != null) {
							if (previous.mergedIds == null) {
								previous.mergedIds = new ArrayList();
							}
							previous.mergedIds.addAll(next.mergedIds);
						}
						if (next.linkedIds != null) {
							if (previous.linkedIds == null) {
								previous.linkedIds = new ArrayList();
							}
							previous.linkedIds.addAll(next.linkedIds);
						}
						this.records.remove(next);
					}
					this.records.remove(p);
				} else {
					this.records.remove(p);
				}
				// The loop stops right after changing the list, so the for-each iterator is never
				// advanced over a modified list.
				break;
			}
			// callLogAdapter must be set whenever records is non-null, as it is dereferenced
			// without a check.
			this.callLogAdapter.notifyDataSetChanged();
			updateListVisibility();
		}
	}

	public void insertText(String text) {
		if (this.inputEdit != null) {
			this.inputEdit.requestFocus();

			// getSelectionStart returns -1 with no cursor; that case and a cursor at the end both
			// append, otherwise the text goes in at the cursor, e.g. "5" into "138" at position 1
			// gives "1538".
			int index = this.inputEdit.getSelectionStart();
			if ((index < 0) || (index >= this.inputEdit.length())) {
				this.inputEdit.append(text);
			} else {
				this.inputEdit.getText().insert(index, text);
			}
			// When inputEdit is still null (before initViews) nothing is inserted and inputText
			// keeps its old value.
			this.inputText = this.inputEdit.getText().toString();
		}
	}

	public void onNumberSelected(String s, int i, boolean b) {
	}

	/**
	 * The number and icon resource name are saved under these exact keys.
	 */
	public void saveCountry(String num, String icoResName) {
		AppPreferences.setString("dial_counry_name",
				num);
		AppPreferences.setString("dial_counry_ico",
				icoResName);
	}

	public void fillNumberLocations(ArrayList list, boolean lazyLoad) {
		try {
			HashMap map = null;
			// The map caches a computed tag per group key plus number, so duplicate numbers in one
			// batch are parsed once; it is only created when lazyLoad is set.
			if (lazyLoad) {
				map = new HashMap();
			}
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				CallRecord2 r = (CallRecord2) iter.next();
				// Server numbers keep their tag; a null group key becomes "" so the comparisons
				// and map keys below never see null.
				if (!(CallConfig.isServerNumber(r.number))) {
					if (r.groupKey == null) {
						r.groupKey = "";
					}

					if ((lazyLoad) && (map != null)
							&& (map.containsKey(r.groupKey + r.number))) {
						r.tag = ((String) map
								.get(r.groupKey + r.number));
					} else {
						ParsedNumber number;
						// An empty group key, the country code +86 or its 0086 form parses the
						// whole number; any other group key is parsed as a country code alone.
						if ((r.groupKey.equals(""))
								|| (r.groupKey.equals("+86"))
								|| (r.groupKey
										.equals("0086")))
							number = NumberParser
									.parseNumber(r.number);
						else {
							number = NumberParser
									.parseCountryCode(r.groupKey);
						}
						// A status of "-1" means the parse failed and the record's tag is left
						// unchanged.
						if ((number != null)
								&& (!(number.status
										.equals("-1")))) {
							// The area is skipped when it equals the prefix, so prefix "X", area
							// "X", suffix "Y" gives "XY", while area "Z" gives "XZY".
							r.tag = (number.prefix
									.equals(number.area) ? number.prefix
									: number.prefix
											+ number.area)
									+ number.suffix;
							if ((lazyLoad)
									&& (!map.containsKey(r.groupKey + r.number)))
								map.put(
										r.groupKey
												+ r.number,
										r.tag);
						}
					}
				}
			}
			// Any exception is swallowed, so records after a failing one in the batch keep their
			// previous tags.
			if ((lazyLoad) && (map != null))
				map.clear();
		} catch (Exception localException) {
		}
	}

	public void openCallLog(CallRecord2 data) {
		// Linked and merged ids go in as comma-joined strings; data.contactId must not be null, as
		// it is unboxed.
		Intent localIntent = IntentFactory.buildSyncIntent(data.number,
				data.isLocal, Long.valueOf(data.recordId),
				StringUtil.join(data.linkedIds, ","),
				StringUtil.join(data.mergedIds, ","),
				data.location, data.contactId.longValue());

		ViewLauncher.startView(ViewType.VShowCallLog, this, localIntent);
	}

	public void callRecord(CallRecord2 entry, boolean showDialog) {
		// showDialog always uses the form that passes the name with true; otherwise dialRecord
		// picks the form from the record's fields.
		if (showDialog)
			DialHelper.startCall(this, entry.groupKey,
					entry.number, entry.location, entry.name, true);
		else
			dialRecord(entry);
	}

	public void updateBalance(boolean connected, String loginResp) {
		String moneyStr = loginResp;
		// Connected with a null response: a refresh request is broadcast to the gload receiver and
		// the cached summary is shown meanwhile; an empty response shows nothing; any other string
		// is shown as is; offline always shows the cached summary.
		if ((connected)) {
			if (loginResp == null) {
				Intent intent = new Intent(BRExt.gloadReceiverName);
				intent.putExtra("nofince", 5020);
				intent.putExtra("cache", true);
				BRExt.sendAttested(AppBootstrap.getAppContext(), intent);
				moneyStr = MessageDao
						.loadSummary(1);
			} else if ("".equals(loginResp)) {
				moneyStr = "";
			}
		} else {
			moneyStr = MessageDao.loadSummary(1);
		}

		// While a free timer is active the balance is not written, so the timer label from
		// showFreeTimer is not overwritten.
		if (freeTimerEnd <= 0L) {
			moneyLabel.setText(R.string.dial_user_money);
			moneyText.setText(moneyStr);
			moneyText.setTextColor(ResourceUtils.getColor2(R.color.white));
		}
	}

	/**
	 * The records parameter is the new batch and hides the field of the same name; this.records is
	 * the shared list.
	 */
	public boolean prependRecords(ArrayList records) {
		boolean ret = false;
		try {
			CallRecord2 newEntry;
			CallRecord2 oldEntry = null;

			// With an empty list, oldEntry points at an element of the batch, but removing it from
			// the still-empty list changes nothing, so the whole batch is added.
			if ((this.records.size() < 1)) {
				oldEntry = (CallRecord2) records.get(records.size() - 1);
			} else {
				oldEntry = (CallRecord2) this.records.get(0);

				newEntry = (CallRecord2) records.get(records.size() - 1);

				// Merges when the batch's last entry has the same number as the current first
				// entry and that first entry is dated today; the new entry then takes over its ids
				// and the old entry is removed.
				boolean b = (oldEntry.number
						.equals(newEntry.number))
						&& (DateUtil.isSameDay(oldEntry.date,
								new Date()));
				if ((b)) {
					if (oldEntry.mergedIds != null) {
						if (newEntry.mergedIds == null) {
							newEntry.mergedIds = new ArrayList();
						}
						newEntry.mergedIds.addAll(oldEntry.mergedIds);
					}
					if (oldEntry.linkedIds != null) {
						if (newEntry.linkedIds == null) {
							newEntry.linkedIds = new ArrayList();
						}
						newEntry.linkedIds.addAll(oldEntry.linkedIds);
					}
				} else {
					oldEntry = null;
				}
			}

			fillNumberLocations(records, false);

			if (oldEntry != null) {
				this.records.remove(oldEntry);
			}
			this.records.addAll(0, records);
			// Returns true only after the batch is added; an empty batch (get(-1)) or a null list
			// throws inside the try and gives false.
			ret = true;
		} catch (Exception localException) {
		}

		return ret;
	}

	public void switchPanel(int state) {
		lastPanelMode = state;
		// 1 shows the keypad and the tab bar; 2 shows keypad, number tip and hides the tab bar; 3
		// hides the keypad, shows tip and tip button and hides the tab bar; 4 shows only the tip
		// button and the tab bar.
		switch (state) {
		case 1:
			this.panelLayout.setVisibility(View.VISIBLE);
			numberTip.setVisibility(View.GONE);
			tipButton.setVisibility(View.GONE);
			// The action-bar path uses the panel helper; otherwise the main bar menu is shown or
			// hidden and its dial state set.
			if (AppBootstrap.mainTab.getPanelHelper().useActionBar) {
				AppBootstrap.mainTab.getPanelHelper().setDialIconDown(
						AppBootstrap.mainTab, true);
				AppBootstrap.mainTab.getPanelHelper().showTab(
						AppBootstrap.mainTab, true);
			} else {
				AppBootstrap.mainTab.getMainBarMenu()
						.setVisibility(View.VISIBLE);
				AppBootstrap.mainTab.getMainBarMenu().setDialUp(true);
			}
			break;
		case 2:
			this.panelLayout.setVisibility(View.VISIBLE);
			numberTip.setVisibility(View.VISIBLE);
			tipButton.setVisibility(View.GONE);

			if (AppBootstrap.mainTab.getPanelHelper().useActionBar) {
				AppBootstrap.mainTab.getPanelHelper().showTab(
						AppBootstrap.mainTab, false);
			} else {
				AppBootstrap.mainTab.getMainBarMenu()
						.setVisibility(View.GONE);
			}
			break;
		case 3:
			this.panelLayout.setVisibility(View.GONE);
			numberTip.setVisibility(View.VISIBLE);
			tipButton.setVisibility(View.VISIBLE);

			if (AppBootstrap.mainTab.getPanelHelper().useActionBar) {
				AppBootstrap.mainTab.getPanelHelper().showTab(
						AppBootstrap.mainTab, false);
			} else {
				AppBootstrap.mainTab.getMainBarMenu()
						.setVisibility(View.GONE);
			}
			break;
		case 4:
			this.panelLayout.setVisibility(View.GONE);
			numberTip.setVisibility(View.GONE);
			tipButton.setVisibility(View.VISIBLE);

			if (AppBootstrap.mainTab.getPanelHelper().useActionBar) {
				AppBootstrap.mainTab.getPanelHelper().setDialIconDown(
						AppBootstrap.mainTab, false);
				AppBootstrap.mainTab.getPanelHelper().showTab(
						AppBootstrap.mainTab, true);
			} else {
				AppBootstrap.mainTab.getMainBarMenu().setDialUp(false);
				AppBootstrap.mainTab.getMainBarMenu()
						.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	public void setupMoneyLink(TextView tv) {
		try {
			int cb;
			String inputText;
			// An empty name for id -1 selects the new-user text and tag "1"; otherwise the other
			// text and tag "0"; the tag keeps which text was chosen.
			if (StringUtil.isEmpty(BlacklistDao.findNameById(-1L))) {
				inputText = ResourceUtils.getString2(R.string.dial_server_new_userget_money);
				cb = 1;
			} else {
				inputText = ResourceUtils.getString2(R.string.dial_server_get_money);
				cb = 0;
			}

			tv.setTag(String.valueOf(cb));

			// Both texts make their last four characters clickable; a 24-character text gives the
			// range 20 to 24.
			int si = inputText.length() - 4;
			int ei = inputText.length();

			if (cb == 1) {
				si = inputText.length() - 4;
				ei = inputText.length();
			}

			ActionHelper.setClickableText(tv,
					new DialBindPhoneClickListener(this, true), inputText,
					18, si, ei);
		} catch (Exception localException) {
			Logger2.logException(localException);
		}
	}

	public void showMessage(String message) {
		try {
			// Reuses the activity's menu dialog with a single OK button and no result listener;
			// any failure is only logged.
			MessageDialog localMessageDialog = getMenuDialog();
			localMessageDialog.setIconType(MessageType.Logo);
			localMessageDialog.setTitle(R.string.diao_title_string);
			localMessageDialog.setMessage(message);
			localMessageDialog.setButtonMode(ButtonType.ok,
					null);
			localMessageDialog.show();
		} catch (Exception localException) {
			Logger2.logException(localException);
		}
	}

	public void dialFashCall(int index) {
		PhoneContact info = DialHelper.getFlashCallInfo(index);
		// A stored number replaces the input and is dialed with checkNotEmpty true, so a one-digit
		// stored number is not taken as another slot, and notify false, so no empty-number
		// message.
		if ((info != null) && (!(StringUtil.isEmpty(info.m_phoneNumber)))) {
			updateInput(info.m_phoneNumber, true);
			handleNumberInput(info.m_phoneNumber, true, false);
		} else {
			// An empty slot shows a dialog naming the slot index, with OK and Cancel handled by
			// FashDialResultListener.
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(R.string.diao_title_string);
			dialog.setMessage(ResourceUtils.formatString(
							R.string.ui_view_fash_call_dial_no_setting,
							Integer.valueOf(index)));
			dialog.setCancelable(true);
			dialog.setButtonMode(ButtonType.ok_cancel,
					new FashDialResultListener(this));
			dialog.show();
		}
	}

	public void updateTipView(boolean replace) {
		// true picks panel 2 or 1, false picks 3 or 4, by whether there is input.
		if (replace) {
			switchPanel(inputText.length() > 0 ? 2 : 1);
		} else {
			switchPanel(inputText.length() > 0 ? 3 : 4);
		}
	}

	public void onRefresh() {
	}

	public void loadData(boolean delayed) {
		// The flag is tested and set under the activity's lock, so two callers cannot both start a
		// load.
		synchronized (this) {
			if (loading) {
				return;
			}
			loading = true;
		}
		// A delayed load runs only once callLogAdapter exists; when it does not, loading has
		// already been set and no task is started.
		if ((!delayed) || ((delayed) && (callLogAdapter != null))) {
			TaskRunner task = new TaskRunner();
			// Delayed loads get priority 4, immediate ones 3; the delayed flag reaches
			// loadCallback through the queued TaskMessage.
			task.setPriority(delayed ? 4 : 3);
			task.setListeners(loadCallback, loadCallback);

			task.pushSecondResult(new TaskMessage(loadCallback,
					Boolean.valueOf(delayed)));

			task.startSecondary();
		}
	}

	public void initData() {
		this.recordStore = new CallRecordStore();
		// Aliases the shared list; callLogAdapter is not created in this class and stays null
		// until setCallLogAdapter is called.
		this.records = SyncManager.getInstance().records;
	}

	public void initViews() {
		MainMenuHelper.addFashCallMenu(getListDialog(),
				new DialBalanceResultListener(this));

		tipButton = ((Button) findViewById(R.id.dial_panel_tip_btn));
		numberTip = ((DKB_Tip) findViewById(R.id.dial_panel_number_tip));
		panelLayout = ((LinearLayout) findViewById(R.id.dial_panel_layout_main));
		emptyTipLayout = ((LinearLayout) findViewById(R.id.dial_empty_tip_layout));
		emptyTipList = ((TextView) findViewById(R.id.dial_empty_tip_text_list));
		emptyTipGoMoney = ((TextView) findViewById(R.id.dial_empty_tip_text_go_money));

		ScreenLayoutHelper.applyEmptyTipLayout(
				emptyTipLayout, emptyTipList,
				emptyTipGoMoney);

		emptyTipClose = ((ImageView) findViewById(R.id.dial_empty_tip_close));
		if ((sfInputEnabled)) {
			emptyTipClose.setVisibility(View.VISIBLE);
		}
		titleLayout = ((RelativeLayout) findViewById(R.id.view_title_layout));

		loadingBar = ((ProcessBarExt) findViewById(R.id.dial_show_load_tip));
		loadingBar.setText(R.string.dial_datalist_load);

		accountTip = ((TipsView) findViewById(R.id.dial_user_accout_enable));

		inputEdit = ((EditText) findViewById(R.id.view_title_input_edit));
		ResourceUtils.setNoSoftInput(this, inputEdit);
		clearInputButton = ((LinearLayout) findViewById(R.id.view_title_delete_input));
		moneyText = ((TextView) findViewById(R.id.main_dial_money_text));
		moneyLabel = ((TextView) findViewById(R.id.main_dial_money_lab));

		setupEmptyTipLink(emptyTipList);
		setupMoneyLink(emptyTipGoMoney);

		moreButton = ((Button) findViewById(R.id.view_title_btn_more_right));

		dialInput = (DKB_Input) findViewById(R.id.dial_panel_number);

		oldCallList = ((BounceListView) findViewById(R.id.dialoldcalllist));
		matchList = ((BounceListView) findViewById(R.id.dialpipeilist));
		searchAdapter = new SearchResultAdapter(this,
				SyncManager.getInstance().searchRecords);
		matchList.setAdapter(searchAdapter);
		searchAdapter.setListView(matchList);

		// Created in code rather than from the layout and kept hidden; threshold 1 lets a single
		// character filter through searchAdapter.
		autoCompleteInput = new AutoCompleteTextView(this);
		autoCompleteInput.setVisibility(View.GONE);
		autoCompleteInput.setThreshold(1);
		autoCompleteInput.setAdapter(searchAdapter);

		// Runs last because it writes moneyLabel and moneyText; with connected true and no
		// response it sends a refresh request and shows the cached summary.
		updateBalance(true, null);
	}

	public void onDialClick() {
		// Non-empty input opens the add-contact dialog with it; empty input only shows a tip
		// dialog.
		if (inputText.length() > 0) {
			AppDialogUtil.showAddContactDialog(this, inputText, null);
		} else {
			MessageDialog mdialog = new MessageDialog(this);
			mdialog.setIconType(MessageType.Logo);
			mdialog.setTitle(R.string.diao_title_string);
			mdialog.setMessage(R.string.dial_add_phone_tip);

			mdialog.setButtonMode(ButtonType.ok,
					null);
			mdialog.show();
		}
	}

	public void togglePanel() {
		// A hidden keypad opens panel 2; a visible one closes to panel 4.
		if (panelLayout.getVisibility() == View.GONE) {
			switchPanel(2);
		} else {
			switchPanel(4);
		}
	}

	public void onDialButton() {
		String number = this.inputEdit.getText().toString();

		// Empty input redials the first call-log entry through dialRecord, shows a message if the
		// log is empty, and does nothing while callLogAdapter is null.
		if ("".equals(number)) {
			if (this.callLogAdapter != null) {
				if (this.callLogAdapter.getCount() > 0) {
					callRecord(
							(CallRecord2) this.callLogAdapter.getItem(0),
							false);
				} else {
					showMessage(ResourceUtils
							.getString2(R.string.dial_input_num_empty));
				}
			}
		} else
			handleNumberInput(number, false, true);
	}

	public void updateNumberTip() {
		// Empty input clears the tip and shows the title again; one or two characters show the
		// short-number message, e.g. "12".
		if (this.inputText.length() <= 0) {
			this.numberTip.setInputText("");
			updateListVisibility();
			setTitleVisible(true);
		} else {
			updateListVisibility();
			ParsedNumber resp;
			if (this.inputText.length() < 3) {
				this.numberTip
						.setInputText(R.string.dial_input_num_short);
			} else if (CallConfig.isServerNumber(this.inputText)) {
				this.numberTip
						.setInputText(R.string.call_server_user_num);
			} else {
				resp = NumberParser.parseNumber(inputText, true);
				// A status of "-1" from the parser falls back to the short-number message;
				// otherwise prefix, area and suffix are joined.
				if (!(resp.status.equals("-1"))) {
					this.numberTip.setInputText(resp.prefix
							+ resp.area + resp.suffix);
				} else {
					this.numberTip
							.setInputText(R.string.dial_input_num_short);
				}
			}
		}
	}

	public void closeTip() {
		DialHelper.isSfInput();
		// The lists are not re-laid out here; the next updateListVisibility call stops forcing the
		// empty tip.
		sfInputEnabled = false;
		emptyTipClose.setVisibility(View.GONE);
	}

	public void updateListVisibility() {
		// Empty input: the empty tip alone when sfInputEnabled is set or there are no records,
		// else the call log alone; with input, the call log is hidden and matches or the empty tip
		// show by search result count.
		if (this.inputText.length() <= 0) {
			if ((this.sfInputEnabled)
					|| (this.records == null)
					|| (this.records.size() <= 0)) {
				if (this.oldCallList != null) {
					this.oldCallList.setVisibility(View.GONE);
				}
				if (this.matchList != null) {
					this.matchList.setVisibility(View.GONE);
				}
				if (this.emptyTipLayout != null) {
					this.emptyTipLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (this.oldCallList != null) {
					this.oldCallList.setVisibility(View.VISIBLE);
				}
				if (this.matchList != null)
					this.matchList.setVisibility(View.GONE);
				if (this.emptyTipLayout != null)
					this.emptyTipLayout.setVisibility(View.GONE);
			}
		} else {
			if (this.oldCallList != null) {
				this.oldCallList.setVisibility(View.GONE);
			}

			if ((this.searchAdapter != null)
					&& (this.searchAdapter.getCount() > 0)) {
				if (this.emptyTipLayout != null)
					this.emptyTipLayout.setVisibility(View.GONE);
				if (this.matchList != null)
					this.matchList.setVisibility(View.VISIBLE);
			} else {
				if (this.matchList != null) {
					this.matchList.setVisibility(View.GONE);
				}
				if (this.emptyTipLayout != null)
					this.emptyTipLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Each unregistration has its own try, so a failure in the first does not skip the
			// second.
			if (this.receiver != null) {
				unregisterReceiver(this.receiver);
				this.receiver = null;
			}
		} catch (Exception localException) {
		}
		try {
			if (this.observer != null)
				getContentResolver().unregisterContentObserver(this.observer);
		} catch (Exception localException1) {
		}
		// Removes the pending refresh task and messages 5 and 6 so the handler does not update
		// views after destruction.
		handler.removeCallbacks(refreshTask);
		handler.removeMessages(5);
		handler.removeMessages(6);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu return true, marking the key as handled; other keys go to the base
		// activity.
		boolean result = true;
		switch (keyCode) {
		// Back opens the launcher instead of finishing; Menu opens the list menu.
		case KeyEvent.KEYCODE_BACK:
			MainMenuHelper.openLauncher();
			break;
		case KeyEvent.KEYCODE_MENU:
			getListDialog().toggleMenu(Boolean.valueOf(true));
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onResume() {
		// The panel mode is restored before super.onResume; each resume queues another refreshTask
		// 500 ms later.
		switchPanel((inputText.length() > 0) ? 2 : 1);

		super.onResume();
		handler.postDelayed(refreshTask, 500L);
	}

	public void showBalance(boolean connected, String loginResp) {
		// Public entry point that only forwards to updateBalance.
		updateBalance(connected, loginResp);
	}

	public void setPanelMode(int state) {
		switchPanel(state);
	}

	// The listeners in unnamed reach the private state through these accessors.
	public static String getInputText(MainDial d) { return d.inputText; }
	/**
	 * Sets only the string, without touching inputEdit, so the two can differ until insertText
	 * runs.
	 */
	public static void setInputText(MainDial d, String text) { d.inputText = text; }
	public static EditText getInputEdit(MainDial d) { return d.inputEdit; }
	/**
	 * Returns inputEdit, the same field as getInputEdit, not the dialInput keypad.
	 */
	public static EditText getDialInput(MainDial d) { return d.inputEdit; }
	public static AutoCompleteTextView getInputView(MainDial d) { return d.autoCompleteInput; }
	public static BounceListView getCallListView(MainDial d) { return d.oldCallList; }
	/**
	 * Same list view as getCallListView; likewise getCallLogs and getRecordList return the same
	 * shared list.
	 */
	public static BounceListView getListView(MainDial d) { return d.oldCallList; }
	public static ArrayList getCallLogs(MainDial d) { return d.records; }
	public static ArrayList getRecordList(MainDial d) { return d.records; }
	public static CallLogAdapter getCallLogAdapter(MainDial d) { return d.callLogAdapter; }
	public static void setCallLogAdapter(MainDial d, CallLogAdapter adapter) { d.callLogAdapter = adapter; }
	public static CallRecordStore getRecordStore(MainDial d) { return d.recordStore; }
	public static LinearLayout getEmptyView(MainDial d) { return d.emptyTipLayout; }
	public static ProcessBarExt getLoadingView(MainDial d) { return d.loadingBar; }
	/**
	 * Returns the balance text view, which also shows the free-timer state.
	 */
	public static TextView getTimerView(MainDial d) { return d.moneyText; }
	public static Button getMoreButton(MainDial d) { return d.moreButton; }
	public static DKB_Tip getDialTip(MainDial d) { return d.numberTip; }
	public static TipsView getBalanceTip(MainDial d) { return d.accountTip; }
	public static SearchResultAdapter getSearchAdapter(MainDial d) { return d.searchAdapter; }
	public static void showBalanceTip(MainDial d, int state) { d.showTipForState(state); }
	public static void fillInputText(MainDial d, String data, boolean replace) { d.updateInput(data, replace); }
	/**
	 * Same as fillInputText.
	 */
	public static void applyNumber(MainDial d, String data, boolean replace) { d.updateInput(data, replace); }
	public static void clearDialInput(MainDial d) { d.resetInput(); }
	public static void dialContact(MainDial d, String number, boolean checkNotEmpty, boolean notify) { d.handleNumberInput(number, checkNotEmpty, notify); }
	public static void setSearchMode(MainDial d, boolean charSet) { d.updateTextSize(charSet); }
	public static void setCursorEnabled(MainDial d, boolean visible) { d.setTitleVisible(visible); }
	public static void refreshState(MainDial d) { d.showFreeTimer(); }
	/**
	 * Requires initViews to have created searchAdapter.
	 */
	public static void refreshSearch(MainDial d) { d.searchAdapter.refresh(); }
	public static int getLastPanelMode(MainDial d) { return d.lastPanelMode; }
	public static long getRecordFrom(MainDial d) { return d.lastDialTime; }
	public static long getRecordTo(MainDial d) { return d.lastRefreshTime; }
	/**
	 * Writes lastDialTime, read back by getRecordFrom; setLastSmsId writes lastRefreshTime, read
	 * by getRecordTo.
	 */
	public static void setLastCallId(MainDial d, long id) { d.lastDialTime = id; }
	public static void setLastSmsId(MainDial d, long id) { d.lastRefreshTime = id; }
}
