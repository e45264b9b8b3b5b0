package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.dalnenor.voip.appUi.MainTab;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.appUi.activity.util.AppPreview;
import com.evsafen.voip.appUi.activity.util.CitySelect;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/** Each account job, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	ApiServer server;

	void startServer(String data) throws Exception {
		server = ApiServer.start("src/main/assets/server.properties", data);
	}

	/** The app's statics as a new process has them. */
	@Before
	public void freshProcess() {
		UiLogin.instance = null;
		LoginSession.reset();
		CallConfig.resetAccount(false);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** The next activity of this type that the app starts, created and shown; a first-start preview is left by back. */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		Intent[] found = { null };
		waitFor(type.getSimpleName(), () -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				String name = intent.getComponent().getClassName();
				if (type.getName().equals(name)) {
					found[0] = intent;
					return true;
				}
				if (AppPreview.class.getName().equals(name)) {
					Robolectric.buildActivity(AppPreview.class, intent).setup().get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
				}
			}
			return false;
		});
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	/** Starts the app at its launcher and waits for the login tab's first screen. */
	UiLogin startApp() throws Exception {
		Robolectric.buildActivity(MainTab.class).setup();
		com.evsafen.voip.appUi.MainTabUI tabs = next(com.evsafen.voip.appUi.MainTabUI.class);
		if (UiLogin.instance == null) {
			// The login tab's activity, as the tab host starts it.
			Robolectric.buildActivity(UiLogin.class, new Intent(tabs, UiLogin.class)).setup();
		}
		return UiLogin.instance;
	}

	static void logIn(UiLogin login, String name, String password) {
		UiLogin.getUsernameEdit(login).setText(name);
		UiLogin.getPwdEdit(login).setText(password);
		login.findViewById(R.id.view_user_login_goto_login).performClick();
	}

	static boolean mainTabsShown() {
		return AppBootstrap.mainTab != null && !AppBootstrap.mainTab.isLoginShowing() && CallConfig.isLoginReady();
	}

	/** A user of the server, logged in through the login screen. */
	UiLogin loggedIn(String name, String password) throws Exception {
		startServer("stubs/standin/server-data.json");
		assertTrue(ApiRequests.register(name, password).isCmdOk());
		UiLogin login = startApp();
		waitFor("the login form", () -> UiLogin.getUsernameEdit(login) != null);
		logIn(login, name, password);
		waitFor("the main tabs", AccountJobsTest::mainTabsShown);
		return login;
	}

	static String messageOf(Dialog dialog) {
		return ((TextView) ((MessageDialog) dialog).getMessageContent()).getText().toString();
	}

	static String toastOf(Activity activity) {
		return ((com.evsafen.voip.appUi.activity.BaseActivity) activity).getLoadingDialog(false).text;
	}

	@Test
	public void registerChecksTheNameThenLogsTheNewUserIn() throws Exception {
		startServer("stubs/standin/server-data.json");
		assertTrue(ApiRequests.register("taken01", "secret1").isCmdOk());
		UiLogin login = startApp();
		UiRegister register = next(UiRegister.class);
		waitFor("the login form behind", () -> UiLogin.getUsernameEdit(login) != null);
		UiRegister.getUsernameEdit(register).requestFocus();
		UiRegister.getUsernameEdit(register).setText("taken01");
		UiRegister.getPwdEdit(register).requestFocus();
		waitFor("the name check", () -> "This name is taken.".equals(toastOf(register)));

		UiRegister.getUsernameEdit(register).setText("dave001");
		UiRegister.getPwdEdit(register).setText("secret1");
		UiRegister.getReadInfoCheck(register).setChecked(true);
		register.findViewById(R.id.view_user_reg_button_reg).performClick();
		waitFor("the welcome dialog", () -> register.getMenuDialog().isShowing());
		assertTrue(messageOf(register.getMenuDialog()).startsWith("Registered."));
		register.getMenuDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
		assertTrue(register.isFinishing());

		waitFor("the main tabs", AccountJobsTest::mainTabsShown);
		assertEquals("dave001", CallConfig.serverAccount);
		assertEquals("dave001", new MessageDao().findRecord(null, false).account);
	}

	@Test
	public void loginOffersTheUpdateAndGoesOnWhenItIsPutOff() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/server-data.json")), StandardCharsets.UTF_8));
		data.getJSONObject("update").put("version", "9.0").put("state", 1);
		File file = File.createTempFile("server-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		startServer(file.getPath());
		assertTrue(ApiRequests.register("erin001", "secret1").isCmdOk());
		UiLogin login = startApp();
		waitFor("the login form", () -> UiLogin.getUsernameEdit(login) != null);

		logIn(login, "erin001", "wrong11");
		waitFor("the refusal", () -> login.getMenuDialog().isShowing());
		assertEquals("Wrong account or password.", messageOf(login.getMenuDialog()));
		login.getMenuDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();

		logIn(login, "erin001", "secret1");
		waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog
				&& ShadowDialog.getLatestDialog() != login.getMenuDialog() && ShadowDialog.getLatestDialog().isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("A new version is ready.", messageOf(prompt));
		prompt.findViewById(R.id.widgetiew_dialogs_dialogs_button_cancel).performClick();
		waitFor("the main tabs", AccountJobsTest::mainTabsShown);
		assertEquals("erin001", CallConfig.serverAccount);
	}

	@Test
	public void forgotPasswordShowsTheServersAnswer() throws Exception {
		startServer("stubs/standin/server-data.json");
		UiLogin login = startApp();
		waitFor("the login form", () -> UiLogin.getUsernameEdit(login) != null);
		login.findViewById(R.id.view_user_login_lock_text).performClick();
		Activity page = next(com.evsafen.voip.appUi.activity.UiForgetPwd.class);
		((EditText) page.findViewById(R.id.ui_view_getpwd_input)).setText("13900000000");
		page.findViewById(R.id.ui_view_getpwd_submit).performClick();
		waitFor("the answer", () -> "No account is bound to this phone.".equals(toastOf(page)));
	}

	@Test
	public void changePasswordKeepsTheNewPasswordAndToken() throws Exception {
		UiLogin login = loggedIn("fred001", "secret1");
		String oldToken = CallConfig.userName;
		ViewLauncher.startView(ViewType.AProperty, login, IntentFactory.buildType1Intent());
		UiProperty page = next(UiProperty.class);
		((EditText) page.findViewById(R.id.user_update_pwd_1)).setText("secret1");
		((EditText) page.findViewById(R.id.user_update_pwd_2)).setText("secret2");
		page.findViewById(R.id.setting_child_ok).performClick();
		waitFor("the page to close", page::isFinishing);
		assertEquals("secret2", CallConfig.serverPassword);
		assertFalse(oldToken.equals(CallConfig.userName));
		assertEquals("secret2", new MessageDao().findRecord("fred001", false).lastMessage);
		assertTrue(AccountManager.login("fred001", "secret2", false, true, false, false).getArg1().equals(true));
	}

	@Test
	public void bindPhoneSendsACodeAndBindsWithIt() throws Exception {
		UiLogin login = loggedIn("gina001", "secret1");
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true));
		try {
			ViewLauncher.startView(ViewType.VBindPhone, login, IntentFactory.buildCheckModelIntent(true, 0));
			Activity page = next(com.evsafen.voip.appUi.activity.EntityActivity.class);
			((EditText) page.findViewById(R.id.ui_view_user_phone_num)).setText("13900000001");
			Button voice = (Button) page.findViewById(R.id.ui_view_user_phone_voice_get);
			voice.performClick();
			Pattern code = Pattern.compile("13900000001: Your code is (\\d+)");
			waitFor("the code", () -> code.matcher(sms.toString()).find());
			Matcher matcher = code.matcher(sms.toString());
			matcher.find();
			((EditText) page.findViewById(R.id.ui_view_user_phone_val)).setText(matcher.group(1));
			page.findViewById(R.id.view_title_suer_button).performClick();
			waitFor("the bound phone", () -> "13900000001".equals(BlacklistDao.findNameById(-1L)));
		} finally {
			System.setOut(out);
		}
		assertEquals("Your password was sent to 13900000001.", ApiRequests.findPassword("13900000001").getContent());
	}

	@Test
	public void accountPageShowsNameBalanceAndWallet() throws Exception {
		UiLogin login = loggedIn("hank001", "secret1");
		ActionHelper.performAction(login, UiAction.ui_balance, null);
		Activity page = next(com.evsafen.voip.appUi.activity.UiShowAccoutInfo.class);
		assertEquals("hank001", ((TextView) page.findViewById(R.id.setting_user_query_accout_name)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.setting_user_query_accout_list);
		waitFor("the account", () -> page.findViewById(R.id.setting_user_query_accout_layout).getVisibility() == 0);
		waitFor("the wallet", () -> list.getAdapter().getCount() > 0);
		assertTrue(((TextView) page.findViewById(R.id.setting_user_query_accout_money)).getText().toString().startsWith("Balance: "));
	}

	@Test
	public void vipPageShowsTheServersVipText() throws Exception {
		UiLogin login = loggedIn("ivan001", "secret1");
		ActionHelper.performAction(login, UiAction.ui_open_vip, null);
		Activity page = next(com.evsafen.voip.appUi.activity.EntityActivity.class);
		TextView text = (TextView) page.findViewById(R.id.ui_view_user_vip_function_list);
		waitFor("the VIP text", () -> text.getText().toString().startsWith("VIP members call at 0.06"));
	}

	@Test
	public void areaCodePageRefusesAnEmptyCountryCodeAndSavesTheCityCodeAndThePickedCountry() throws Exception {
		UiLogin login = loggedIn("jane001", "secret1");
		ViewLauncher.startView(ViewType.AProperty, login, IntentFactory.buildType5Intent());
		UiProperty page = next(UiProperty.class);
		EditText country = (EditText) page.findViewById(R.id.setting_counrycode_input);
		TextView name = (TextView) page.findViewById(R.id.setting_counrycode_name);
		assertEquals("86", country.getText().toString());
		country.setText("");
		page.findViewById(R.id.setting_child_ok).performClick();
		assertFalse(page.isFinishing());
		assertEquals("Please enter a country code.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.widgetview_dialogs_toast_text)).getText().toString());
		assertEquals("86", CountryCodes.getCountryNum());
		country.setText("852");
		assertEquals("香港", name.getText().toString());

		page.findViewById(R.id.setting_counrycode_lab).performClick();
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		CounrySelect picker = Robolectric.buildActivity(CounrySelect.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.counry_select_list);
		waitFor("the countries", () -> list.getAdapter().getCount() > 0);
		int usa = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("1".equals(((CountryEntry) list.getAdapter().getItem(i)).code)) {
				usa = i;
			}
		}
		list.performItemClick(null, usa, usa);
		assertTrue(picker.isFinishing());
		shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("1", country.getText().toString());
		assertEquals("美国", name.getText().toString());

		((EditText) page.findViewById(R.id.setting_citycode_input)).setText("755");
		page.findViewById(R.id.setting_child_ok).performClick();
		assertTrue(page.isFinishing());
		assertEquals("1", CountryCodes.getCountryNum());
		assertEquals("美国", CountryCodes.getCountryName());
		assertEquals("us", CountryCodes.getCountryIcon());
		assertEquals("755", AppBootstrap.currentTag);
	}

	@Test
	public void cityPickerDrillsDownAndReturnsProvinceAndCity() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySelect.class).putExtra("area", true);
		CitySelect picker = Robolectric.buildActivity(CitySelect.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.city_select_list);
		assertEquals(31, list.getAdapter().getCount());
		assertEquals("安徽", list.getAdapter().getItem(0).toString());

		list.performItemClick(null, 0, 0);
		assertEquals("合肥", list.getAdapter().getItem(0).toString());
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(31, list.getAdapter().getCount());

		list.performItemClick(null, 5, 5);
		assertEquals("广东", picker.selectedPath.get(0).toString());
		list.performItemClick(null, 2, 2);
		assertTrue(picker.isFinishing());
		assertEquals(99998, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("广东-广州", result.getStringExtra("city"));
		JSONObject area = new JSONObject(result.getStringExtra("area"));
		assertEquals("广东", area.getString("firstName"));
		assertEquals("广州", area.getString("secondName"));
	}
}
