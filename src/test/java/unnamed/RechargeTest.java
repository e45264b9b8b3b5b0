package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.widget.layout.PayTypeSelectList;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The recharge tab, the pay type page, Alipay, UnionPay and cards, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends PaymentTestBase {

	@Test
	public void tabListsProductsAndPageOffersTheirPayTypes() throws Exception {
		MainMomey tab = openRechargeTab();
		View row = MainMomey.getMoneyAdapter(tab).getView(0, null, MainMomey.getMoneyList(tab));
		CharSequence title = ((TextView) row.findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle)).getText();
		assertEquals("300 minutes", title.toString());
		assertEquals(0xffff8800, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals(View.VISIBLE, row.findViewById(R.id.widgetview_adapter_rechargegoods_item_tags).getVisibility());

		Activity page = openPayPage(tab, 2);
		// product 3 allows 2,3,7,8; WeChat is left out on this channel
		PayTypeSelectList list = payTypes(page);
		assertEquals(3, list.getChildCount());
		assertEquals(7, list.getPayType(2).code);
		assertEquals("1500 minutes", ((TextView) page.findViewById(R.id.ui_view_paytype_select_goods_title)).getText().toString());
	}

	@Test
	public void alipayIsUnpaidUntilTheStandInPays() throws Exception {
		Activity page = openPayPage(openRechargeTab(), 0);
		choose(page, 2);
		waitFor("unpaid shown", () -> dialogShows(text(R.string.pay_submit_error)));

		PayTask.paid = true;
		choose(page, 2);
		waitFor("paid shown", () -> dialogShows(text(R.string.pay_submit_ok)));
		assertTrue(balanceRefreshSent());
	}

	@Test
	public void unionPayAsksForItsPluginAndTakesItsAnswer() throws Exception {
		EntityActivity page = openPayPage(openRechargeTab(), 0);
		choose(page, 3);
		waitFor("plugin asked for", () -> dialogShows(text(R.string.pay_service_install_title)));
		assertFalse(balanceRefreshSent());

		UPPayAssistEx.installed = true;
		choose(page, 3);
		waitFor("plugin started", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
		Intent plugin = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		waitFor("paid shown", () -> dialogShows(text(R.string.pay_submit_ok)));
		assertTrue(balanceRefreshSent());
	}

	@Test
	public void cardsAreCheckedAndSentToTheServer() throws Exception {
		Activity page = openPayPage(openRechargeTab(), 0);
		PayTypeSelectList list = payTypes(page);
		View own = null;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getPayType(i).code == 7)
				own = list.getChildAt(i);
		own.findViewById(R.id.widgetview_paymodel_item_group).performClick();
		((EditText) own.findViewById(R.id.widgetview_paymodel_item_num_input)).setText("100000000001");
		EditText pin = (EditText) own.findViewById(R.id.widgetview_paymodel_item_pwd_input);
		// A PIN short of its 18 digits is not sent: the PIN field takes the focus.
		pin.setText("99999999999999999");
		own.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
		assertTrue(pin.hasFocus());
		pin.setText("999999999999999999");
		own.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
		waitFor("refused", () -> dialogShows("Wrong card number or password."));
		assertFalse(balanceRefreshSent());

		pin.setText("111111111111111111");
		own.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
		waitFor("card taken", () -> dialogShows("30 yuan were added"));
		assertTrue(balanceRefreshSent());
	}

	@Test
	public void serviceMenuOffersHelpAndTheStorePageOpens() throws Exception {
		MainMomey tab = openRechargeTab();
		tab.findViewById(R.id.view_title_go_button).performClick();
		DriftMenu menu = (DriftMenu) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// the about page was never opened: the number comes from the server
		listOf(menu).performItemClick(null, 1, 1);
		waitFor("service QQ shown", () -> dialogShows("Service QQ: 10000"));

		tab.findViewById(R.id.view_title_go_button).performClick();
		menu = (DriftMenu) ShadowDialog.getLatestDialog();
		listOf(menu).performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		Intent help = shadowOf(tab).getNextStartedActivity();
		assertEquals(ViewType.VReadData.toString(), help.getStringExtra("ViewType"));

		MarketHelper.openMarket(tab);
		Intent market = shadowOf(tab).getNextStartedActivity();
		assertEquals("market://details?id=com.dalnenor.packet_b", market.getDataString());
		assertEquals("com.baidu.appsearch", market.getPackage());
	}

}
