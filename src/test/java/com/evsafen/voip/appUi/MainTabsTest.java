package com.evsafen.voip.appUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.AppStartTest.App;
import com.evsafen.voip.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: after login, the four main tabs under the bottom bar and its NEW badges. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends StandInServerTest {
	@Test
	public void registeredUserGetsTheDialTabAndTheBarSwitchesTabs() throws Exception {
		// A NEW badge left on the More tab.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_new_tip", 0).edit().putBoolean("TarSetting", true).commit();
		App app = App.registered("13800138000");
		View moreBadge = app.tabs().findViewById(R.id.widgettview_tabbuttombar_bottom_more_new);
		assertEquals(View.VISIBLE, moreBadge.getVisibility());
		assertEquals("com.evsafen.voip.appUi.activity.MainDial", app.screen.getClass().getName());
		assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("Dial", "Contacts", "Recharge", "More")));
		app.tab(R.id.widgettview_tabbuttombar_contact).follow(1000);
		assertEquals("com.evsafen.voip.appUi.activity.MainContact", app.screen.getClass().getName());
		app.tab(R.id.widgettview_tabbuttombar_more).follow(1000);
		assertEquals("com.evsafen.voip.appUi.activity.MainSetting", app.screen.getClass().getName());
		assertEquals(View.GONE, moreBadge.getVisibility());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_new_tip", 0).getBoolean("TarSetting", true));
	}
}
