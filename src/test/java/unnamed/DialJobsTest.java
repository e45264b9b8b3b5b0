package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.AppStartTest.App;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** Each job of the dial tab, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DialJobsTest {
	ApiServer server;
	App app;
	MainDial dial;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** A new user registers from the start, and the dial tab shows. */
	MainDial openDialTab() throws Exception {
		// The call and contact stores live as long as the process; a test starts the app anew.
		SyncManager.getInstance().clear();
		CallRecordStore.deleteAll();
		server = ApiServer.start("src/main/assets/server.properties", "stubs/standin/server-data.json");
		app = App.launch();
		app.follow(15000);
		// A user registered by an earlier test of this run is still logged in.
		if (!(app.screen instanceof MainDial)) {
			app.click(R.id.app_preivew_button).follow(5000);
			app.type(R.id.view_user_reg_username, "13800138000").type(R.id.view_user_reg_pwd, "secret1");
			app.click(R.id.reg_read_info).click(R.id.view_user_reg_button_reg).follow(20000);
			app.click(app.screen.getString(R.string.dialog_ok)).follow(20000);
		}
		dial = (MainDial) app.screen;
		return dial;
	}

	static final int[] KEYS = { R.id.widgetview_dial_keyboard_key_0, R.id.widgetview_dial_keyboard_key_1,
			R.id.widgetview_dial_keyboard_key_2, R.id.widgetview_dial_keyboard_key_3, R.id.widgetview_dial_keyboard_key_4,
			R.id.widgetview_dial_keyboard_key_5, R.id.widgetview_dial_keyboard_key_6, R.id.widgetview_dial_keyboard_key_7,
			R.id.widgetview_dial_keyboard_key_8, R.id.widgetview_dial_keyboard_key_9 };

	void press(String digits) {
		for (char digit : digits.toCharArray()) {
			dial.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	String tip() {
		return ((TextView) dial.findViewById(R.id.widgetview_dial_keyboard_tip_input)).getText().toString();
	}

	/** Taps the row that shows the text in the menu in front. */
	static void tapMenu(String text) {
		View row = App.find(App.dialog().getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView menu = (ListView) row.getParent();
		int position = menu.getPositionForView(row);
		menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
	}

	static void collect(View view, java.util.List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			collect(((android.view.ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** The dialog in front shows the text. */
	static boolean dialogShows(String text) {
		return DialRulesTest.shows(App.dialog().getWindow().getDecorView(), text);
	}

	@Test
	public void keypadTypesANumberShowsWhereItIsAndDeletes() throws Exception {
		openDialTab();
		press("13");
		assertEquals(dial.getString(R.string.dial_input_num_short), tip());
		press("8");
		assertEquals("138", MainDial.getInputText(dial));
		assertEquals("中国移动", tip());
		dial.findViewById(R.id.view_title_delete_input).performClick();
		assertEquals("13", MainDial.getInputText(dial));
		dial.findViewById(R.id.view_title_delete_input).performLongClick();
		assertEquals("", MainDial.getInputText(dial));
		assertEquals(View.GONE, dial.findViewById(R.id.dial_panel_number_tip).getVisibility());
		press("010");
		assertEquals("北京", tip());
		dial.findViewById(R.id.widgetview_dial_keyboard_key_left).performLongClick();
		dial.findViewById(R.id.widgetview_dial_keyboard_key_right).performLongClick();
		assertEquals("010*#", MainDial.getInputText(dial));
	}

	@Test
	public void matchingContactsShowWhileTypingAndOneTapDials() throws Exception {
		openDialTab();
		SdkLoader.getSdk().addContact("Anna", new java.util.ArrayList(java.util.Arrays.asList(new ContactItem2("13900139000"))));
		// The contacts are read as the app's start reads them.
		SyncManager.getInstance().load(true);
		press("1390");
		app.follow(1000);
		ListView matches = (ListView) dial.findViewById(R.id.dialpipeilist);
		assertEquals(View.VISIBLE, matches.getVisibility());
		assertEquals(1, matches.getAdapter().getCount());
		View row = matches.getAdapter().getView(0, null, matches);
		row.findViewById(R.id.widgetview_adapter_call_contact_layout).performClick();
		app.follow(500);
		assertTrue(dialogShows(CallModelHelper.getCallbackLabel(false)));
	}

	@Test
	public void recentCallsMergeTheAppsRecordsWithTheSystemLogByNumberAndDay() throws Exception {
		App.installDeviceProviders();
		DialRulesTest.logCall("13800138000", DialRulesTest.todayAt(9), CallLog.Calls.OUTGOING_TYPE);
		DialRulesTest.logCall("02012345678", DialRulesTest.todayAt(8), CallLog.Calls.MISSED_TYPE);
		openDialTab();
		app.follow(3000);
		ListView list = (ListView) dial.findViewById(R.id.dialoldcalllist);
		assertEquals(2, list.getAdapter().getCount());
		// The first-use tip covers the list until it is closed.
		dial.findViewById(R.id.dial_empty_tip_close).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());

		// The app's own call, stored and announced as a finished call does.
		CallRecord2 call = new CallRecord2();
		call.number = "13800138000";
		call.date = new java.util.Date(DialRulesTest.todayAt(10));
		call.callType = 0;
		CallRecordStore.insertRecord(call);
		Intent intent = new Intent(BRExt.dialName).putExtra("nofince", 5009);
		BRExt.sendAttested(RuntimeEnvironment.getApplication(), intent);
		app.follow(3000);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("(2)", ((TextView) row.findViewById(R.id.widgetview_adpater_calllist_phone_count)).getText().toString());
		assertEquals("中国移动", ((TextView) row.findViewById(R.id.widgetview_adpater_calllist_area)).getText().toString());
	}

	@Test
	public void callLogPageShowsTheHistoryAndDeletesIt() throws Exception {
		App.installDeviceProviders();
		DialRulesTest.logCall("13800138000", DialRulesTest.todayAt(9), CallLog.Calls.OUTGOING_TYPE);
		DialRulesTest.logCall("13800138000", DialRulesTest.todayAt(10), CallLog.Calls.INCOMING_TYPE);
		openDialTab();
		app.follow(3000);
		ListView list = (ListView) dial.findViewById(R.id.dialoldcalllist);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.widgetview_adpater_listitem_right_layout).performClick();
		app.follow(5000);
		assertEquals(2, ((LinearLayout) app.screen.findViewById(R.id.dial_call_phone_item_layout)).getChildCount());

		app.click(R.id.view_title_default_button).follow(500);
		tapMenu(app.screen.getString(R.string.call_dial_delete_layout_text));
		app.follow(500);
		app.click(app.screen.getString(R.string.dialog_ok)).follow(3000);
		android.database.Cursor left = RuntimeEnvironment.getApplication().getContentResolver()
				.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
		assertEquals(0, left.getCount());
		left.close();
	}

	@Test
	public void anUnsetSpeedDialKeyLeadsToItsPageWhereItIsSetAndThenDials() throws Exception {
		openDialTab();
		dial.findViewById(KEYS[3]).performLongClick();
		app.follow(500);
		app.click(dial.getString(R.string.dialog_ok)).follow(3000);
		GridView slots = (GridView) app.screen.findViewById(R.id.ui_view_fast_call_list);
		assertEquals(9, slots.getAdapter().getCount());
		slots.performItemClick(slots.getAdapter().getView(2, null, slots), 2, 2);
		app.follow(500);
		tapMenu(app.screen.getString(R.string.ui_view_fash_call_user_input));
		app.follow(500);
		((EditText) App.dialog().findViewById(R.id.ui_view_fash_call_dialog_num)).setText("13900139000");
		app.click(app.screen.getString(R.string.dialog_ok)).follow(500);
		assertEquals("13900139000", ((PhoneContact) slots.getAdapter().getItem(2)).m_phoneNumber);

		app.screen.finish();
		app.follow(1000);
		dial.findViewById(KEYS[3]).performLongClick();
		app.follow(500);
		assertEquals("13900139000", MainDial.getInputText(dial));
		assertTrue(dialogShows(CallModelHelper.getCallbackLabel(true)));
	}

	@Test
	public void balanceStripShowsTheServersBalance() throws Exception {
		openDialTab();
		Intent intent = new Intent(BRExt.dialName).putExtra("nofince", 5016).putExtra("status", true).putExtra("money", "8.50");
		BRExt.sendAttested(RuntimeEnvironment.getApplication(), intent);
		app.follow(500);
		assertEquals("8.50", ((TextView) dial.findViewById(R.id.main_dial_money_text)).getText().toString());
	}

	@Test
	public void callButtonOffersCallbackAndDirectCallsOrOfflineThePhone() throws Exception {
		openDialTab();
		press("13800138000");
		dial.findViewById(R.id.widgetview_dial_keyboard_tip_input_layout).performClick();
		app.follow(500);
		assertTrue(dialogShows(CallModelHelper.getCallbackLabel(true)));
		assertTrue(dialogShows(CallModelHelper.getCallbackLabel(false)));
		App.dialog().cancel();

		ConnectivityManager network = (ConnectivityManager) dial.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		dial.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.follow(500);
		dial.findViewById(R.id.widgetview_dial_keyboard_tip_input_layout).performClick();
		app.follow(500);
		assertTrue(dialogShows(dial.getString(R.string.dial_not_app_to_system)));
	}
}
