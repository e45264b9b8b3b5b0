package com.evsafen.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.AppStartTest.App;
import com.evsafen.voip.StandInServerTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 and 7 to 9: the More tab's rows open the About, user manager, dial style and feedback pages under UiProperty. */
@RunWith(RobolectricTestRunner.class)
public class UiPropertyTest extends StandInServerTest {
	/** Dials a number from the call tab and gives the texts of the dialog that the call ends with, then shows the More tab. */
	static List<String> dial(App app) throws Exception {
		app.tab(R.id.widgettview_tabbuttombar_call).follow(1000);
		app.screen.findViewById(R.id.view_title_delete_input).performLongClick();
		((MainDial) app.screen).insertText("13900139000");
		app.click(R.id.widgetview_dial_keyboard_tip_input_layout).until(() -> App.dialogTexts().contains("Cancel"), 20);
		List<String> texts = App.dialogTexts();
		app.click("Cancel").follow(1000);
		app.tab(R.id.widgettview_tabbuttombar_more).follow(1000);
		return texts;
	}

	@Test
	public void pagesShowTheServersDataAndKeepTheUsersChoices() throws Exception {
		App app = App.registered("13800138030");
		app.tab(R.id.widgettview_tabbuttombar_more).follow(1000);

		// About: the server's hotline and accounts.
		app.click("About").follow(2000);
		List<String> about = app.visibleTexts();
		assertTrue(about.containsAll(java.util.Arrays.asList("1000", "10000", "dialback")));
		app.click("Back").follow(500);

		// Dial style: the choice is kept for the next visit, and a dialled number is called so. The
		// phone is not bound: the call server refuses a direct call for it, the API server a callback.
		app.click("Dial style").follow(500);
		app.click("Direct call").click("Back").follow(500);
		app.click("Dial style").follow(500);
		assertEquals(R.id.dial_style_direct, ((RadioGroup) app.screen.findViewById(R.id.dial_style_group)).getCheckedRadioButtonId());
		app.click("Back").follow(500);
		assertTrue(dial(app).contains(app.screen.getString(R.string.calling_error_user_display)));
		app.click("Dial style").follow(500);
		app.click("Callback call").click("Back").follow(500);
		assertTrue(dial(app).contains("Bind your phone first: the server calls you back on it."));

		// Feedback: sent feedback closes the page.
		app.click("Feedback").follow(500);
		app.type(R.id.ui_view_feedback_text, "Calls are clear").click("Send").follow(3000);
		assertEquals("com.evsafen.voip.appUi.activity.MainSetting", app.screen.getClass().getName());

		// User manager: the account, and switching user goes back to the login form.
		app.click("My account").follow(1000);
		assertTrue(app.visibleTexts().contains("13800138030"));
		app.click("Switch user").follow(500);
		app.click("OK").follow(2000);
		assertEquals("com.evsafen.voip.appUi.activity.UiLogin", app.screen.getClass().getName());
		assertTrue(app.visibleTexts().contains("Log in"));

		// Logging in again: a wrong password is refused, the right one reaches the dial tab.
		app.type(R.id.view_user_login_username, "13800138030").type(R.id.view_user_login_pwd, "wrong11").click("Log in")
				.until(() -> App.dialogTexts().contains("Wrong account or password."), 20);
		app.click("OK").type(R.id.view_user_login_pwd, "secret1").click("Log in")
				.until(() -> app.screen.getClass().getName().endsWith(".MainDial"), 20);
	}
}
