package com.evsafen.voip.platform.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evsafen.voip.AppStartTest.App;
import com.evsafen.voip.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: clicking a push notification opens the action that its custom content names. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest extends StandInServerTest {
	@Test
	public void clickOnAContactsPushOpensTheContactsTab() throws Exception {
		App app = App.registered("13800138001");
		App.deliver(new Intent("com.baidu.android.pushservice.action.notification.CLICK").putExtra("title", "News")
				.putExtra("custom_content", "{\"href\":\"ui_contact\"}"));
		app.follow(4000);
		assertEquals("com.evsafen.voip.appUi.activity.MainContact", app.screen.getClass().getName());
	}
}
