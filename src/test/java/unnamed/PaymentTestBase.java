package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.widget.layout.PayTypeSelectList;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/** Starts the stand-in server and logs in; helpers of the recharge tests. */
public abstract class PaymentTestBase {
	ApiServer server;

	@Before
	public void startServerAndLogin() throws Exception {
		server = ServerApiTest.serverWithUser("alice01");
		assertTrue((Boolean) AccountManager.login("alice01", "secret1", false, true, false, false).getArg1());
	}

	@After
	public void stopServer() {
		server.stop();
		PayTask.paid = false;
		UPPayAssistEx.installed = false;
	}

	static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(what, done.call());
	}

	/** Some text view of the latest dialog shows text. */
	static boolean dialogShows(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text);
	}

	static boolean holds(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (holds(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** The list of a menu dialog. */
	static ListView listOf(Dialog dialog) {
		return (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
	}

	static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static String text(int res) {
		return ResourceUtils.getString2(res);
	}

	MainMomey openRechargeTab() throws Exception {
		final MainMomey tab = Robolectric.buildActivity(MainMomey.class).setup().get();
		waitFor("products listed", () -> MainMomey.getMoneyAdapter(tab).getCount() == 3);
		return tab;
	}

	EntityActivity openPayPage(MainMomey tab, int row) {
		ListView list = MainMomey.getMoneyList(tab);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		list.getChildAt(row).findViewById(R.id.widgetview_adapter_rechargegoods_item_layout).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(ViewType.VPayTypeSelect.toString(), intent.getStringExtra("ViewType"));
		return Robolectric.buildActivity(EntityActivity.class, intent).setup().get();
	}

	static PayTypeSelectList payTypes(Activity page) {
		return (PayTypeSelectList) page.findViewById(R.id.ui_view_paytype_select_playtype_list);
	}

	/** Taps the row of the pay type code. */
	static void choose(Activity page, int code) {
		PayTypeSelectList list = payTypes(page);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getPayType(i).code == code)
				list.getChildAt(i).findViewById(R.id.widgetview_paymodel_item_group).performClick();
	}

	static boolean balanceRefreshSent() {
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (sent.getIntExtra("nofince", -1) == 5020)
				return true;
		return false;
	}
}
