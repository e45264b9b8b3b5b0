package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalnenor.packet_b.R;
import com.dalnenor.packet_b.wxapi.WXEntryActivity;
import com.dalnenor.packet_b.wxapi.WXPayEntryActivity;
import com.evsafen.voip.appUi.MainTabUI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WeChat payment, its callback activities and sharing, through the WeChat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends PaymentTestBase {

	@After
	public void uninstallWeChat() {
		WXAPIFactory.installed = false;
		WXAPIFactory.paid = false;
		WXAPIFactory.lastRequest = null;
	}

	/** Orders a WeChat payment and opens the pay callback as WeChat answers it. */
	Activity payAndAnswer(Activity page) throws Exception {
		PayType weChat = new PayType();
		weChat.code = 8;
		payTypes(page).listener.onIndexedValue(1, weChat);
		waitFor("WeChat answered", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
	}

	@Test
	public void payIsUnpaidUntilTheStandInPays() throws Exception {
		Activity page = openPayPage(openRechargeTab(), 0);
		PayType weChat = new PayType();
		weChat.code = 8;
		payTypes(page).listener.onIndexedValue(1, weChat);
		waitFor("not installed", () -> dialogShows(text(R.string.pay_open_weixin_error)));

		WXAPIFactory.installed = true;
		Activity callback = payAndAnswer(page);
		assertTrue(dialogShows(text(R.string.pay_submit_error)));
		ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
		assertTrue(callback.isFinishing());
		assertFalse(balanceRefreshSent());

		WXAPIFactory.paid = true;
		payAndAnswer(page);
		assertTrue(dialogShows(text(R.string.pay_submit_ok)));
		ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
		assertTrue(balanceRefreshSent());
	}

	@Test
	public void entryOpensTheAppOnWeChatsRequest() {
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_request", true)).setup().get();
		assertEquals(MainTabUI.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertFalse(entry.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertTrue(entry.isFinishing());

		Activity answered = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_type", 2)).setup().get();
		assertTrue(answered.isFinishing());
	}

	@Test
	public void shareGoesToAChatTheTimelineOrTheChooser() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Intent share = new Intent().putExtra("weixincontent", "Free calls").putExtra("weixintitle", "Try it")
				.putExtra("weixinurl", "http://127.0.0.1:8090/share");
		ActionHelper.performAction(activity, UiAction.ui_weixin_friend, share);
		assertNull(WXAPIFactory.lastRequest);

		WXAPIFactory.installed = true;
		ActionHelper.performAction(activity, UiAction.ui_weixin_friend, share);
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals(0, sent.scene);
		assertEquals("http://127.0.0.1:8090/share", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);

		ActionHelper.performAction(activity, UiAction.ui_weixin_friend_circle, share);
		assertEquals(1, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);

		WXAPIFactory.lastRequest = null;
		ActionHelper.performAction(activity, UiAction.ui_weixin_invite, share);
		DialMenu chooser = (DialMenu) ShadowDialog.getLatestDialog();
		listOf(chooser).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);
	}
}
