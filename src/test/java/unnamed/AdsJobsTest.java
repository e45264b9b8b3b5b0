package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiAdWallMoney;
import com.evsafen.voip.appUi.activity.UiAdWallShowInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of the web, ad-wall, music and greeting pages, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
	AccountJobsTest account = new AccountJobsTest();

	@After
	public void stopServer() {
		account.stopServer();
	}

	static String text(android.app.Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The next activity started with this action. */
	static Intent started(String action) throws Exception {
		Intent[] found = { null };
		AccountJobsTest.waitFor(action, () -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (action.equals(intent.getAction())) {
					found[0] = intent;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	@Test
	public void adWallListsAppsAndTakesOneThroughDownloadInstallAndOpen() throws Exception {
		account.loggedIn("adsuser1", "secret1");
		ActionHelper.performAction(AppBootstrap.mainTab, UiAction.ui_myadwall, null);
		UiAdWallMoney wall = AccountJobsTest.next(UiAdWallMoney.class);
		AccountJobsTest.waitFor("the first tab's empty text", () -> wall.findViewById(R.id.ui_view_adwall_child_empty_view).isShown());
		wall.findViewById(R.id.ui_view_adwall_layout_menu_tab2).performClick();
		ListView[] list = { null };
		AccountJobsTest.waitFor("the second tab's apps", () -> {
			android.view.ViewGroup tabs = (android.view.ViewGroup) wall.findViewById(R.id.ui_view_adwall_layout);
			list[0] = (ListView) tabs.getChildAt(1).findViewById(R.id.ui_view_adwall_child_listview);
			return list[0].getCount() - list[0].getFooterViewsCount() == 2;
		});
		assertEquals("Notes", ((AdwallAppItem) list[0].getItemAtPosition(0)).name);

		list[0].performItemClick(null, 0, 0);
		UiAdWallShowInfo detail = AccountJobsTest.next(UiAdWallShowInfo.class);
		AccountJobsTest.waitFor("the app's details", () -> "Notes".equals(text(detail, R.id.ui_view_adwall_app_name)));
		assertEquals("Download", text(detail, R.id.ui_view_adwall_app_submit_text));
		detail.findViewById(R.id.ui_view_adwall_app_submit).performClick();
		Intent install = started(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("Install", text(detail, R.id.ui_view_adwall_app_submit_text));

		// The installer puts the package on the device; the app learns of it and reports it.
		android.content.pm.PackageInfo notes = new android.content.pm.PackageInfo();
		notes.packageName = "org.example.notes";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:org.example.notes")));
		AccountJobsTest.waitFor("the open button", () -> "Open".equals(text(detail, R.id.ui_view_adwall_app_submit_text)));
		AccountJobsTest.waitFor("the install report", () -> ContactDao.findFlag("1001") == 4);
		detail.findViewById(R.id.ui_view_adwall_app_submit).performClick();
		AccountJobsTest.waitFor("the run report", () -> ContactDao.findFlag("1001") == 5);
		assertEquals(5, ContactDao.findRecord("1001").status);
	}
}
