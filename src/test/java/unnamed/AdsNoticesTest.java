package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The server's promotion and system tip over the main tabs (a class of its own: the service they come through starts once a process). */
@RunWith(RobolectricTestRunner.class)
public class AdsNoticesTest {
	AccountJobsTest account = new AccountJobsTest();

	@After
	public void stopServer() {
		account.stopServer();
	}

	@Test
	public void promotionAndSystemTipFromTheServerShowAfterLogin() throws Exception {
		account.startServer("stubs/standin/server-data.json");
		// The system creates the service that the app starts, which tells of the server's notices.
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		android.content.Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(com.evsafen.voip.platform.VoipService.class, service).create().startCommand(0, 1);
		assertTrue(ApiRequests.register("adsuser4", "secret1").isCmdOk());
		com.evsafen.voip.appUi.activity.UiLogin login = account.startApp();
		AccountJobsTest.waitFor("the login form", () -> com.evsafen.voip.appUi.activity.UiLogin.getUsernameEdit(login) != null);
		AccountJobsTest.logIn(login, "adsuser4", "secret1");
		AccountJobsTest.waitFor("the main tabs", AccountJobsTest::mainTabsShown);
		// Two minutes after the login.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
		AccountJobsTest.waitFor("the promotion", () -> ShadowDialog.getLatestDialog() instanceof PromotionDialog);
		Dialog promotion = ShadowDialog.getLatestDialog();
		assertEquals("Recharge 50, get 10 more.", ((TextView) promotion.findViewById(R.id.widgetview_dialogs_promotions_body)).getText().toString());
		promotion.findViewById(R.id.widgetview_dialogs_promotions_cancel).performClick();
		AccountJobsTest.waitFor("the system tip", () -> ShadowDialog.getLatestDialog() instanceof SystemTipDialog);
		assertEquals("Welcome", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widgetview_dialogs_systemtip_title)).getText().toString());
	}

}
