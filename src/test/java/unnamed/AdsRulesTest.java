package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.UiAdWallFree;
import com.evsafen.voip.appUi.activity.UiAdWallMoney;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the ad wall, the downloads and the song page. */
@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {
	AdsJobsTest jobs = new AdsJobsTest();

	@Before
	public void freshProcess() {
		jobs.freshProcess();
	}

	@After
	public void stopServer() {
		jobs.stopServer();
	}

	/** The wall's lists as the server has them, not as an earlier test left them. */
	static void fetchLists() {
		for (int source : new int[] { 1, 2 }) {
			AppPreferences.setString("adwall_m_" + source, "");
			DownloadStore.fetchAdwall(source, 0, 16, null);
		}
	}

	@Test
	public void adWallLoadsTheNextPageAtTheListsEndUntilTheServerHasNoMore() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/server-data.json")), StandardCharsets.UTF_8));
		JSONArray apps = data.getJSONArray("adwall");
		for (int i = 0; i < 20; i++) {
			apps.put(new JSONObject(apps.getJSONObject(0).toString()).put("id", "2" + (100 + i)).put("name", "App " + i));
		}
		File file = File.createTempFile("server-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		jobs.account.startServer(file.getPath());
		assertTrue(ApiRequests.register("rules002", "secret1").isCmdOk());
		com.evsafen.voip.appUi.activity.UiLogin login = jobs.account.startApp();
		AccountJobsTest.waitFor("the login form", () -> com.evsafen.voip.appUi.activity.UiLogin.getUsernameEdit(login) != null);
		AccountJobsTest.logIn(login, "rules002", "secret1");
		AccountJobsTest.waitFor("the main tabs", AccountJobsTest::mainTabsShown);

		ActionHelper.performAction(AppBootstrap.mainTab, UiAction.ui_myadwall_free, null);
		UiAdWallFree free = AccountJobsTest.next(UiAdWallFree.class);
		AdwallChildView page = (AdwallChildView) free.getPageView();
		ListView list = (ListView) free.findViewById(R.id.ui_view_adwall_child_listview);
		AccountJobsTest.waitFor("the first page", () -> page.listData.size() == 16);
		for (int expected : new int[] { 23, 23 }) {
			AccountJobsTest.waitFor("the list's end", () -> !(Boolean) page.loadingState);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			list.measure(0, 0);
			list.layout(0, 0, 480, 40000);
			page.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			AccountJobsTest.waitFor("the next page", () -> page.listData.size() == expected);
		}
		assertEquals(1, page.selectedIndex);
		assertEquals("App 19", ((AdwallAppItem) page.listData.getAt(22)).name);
	}

	@Test
	public void installedAndOpenedAppsAreReportedOnceWhenTheWallOpens() throws Exception {
		jobs.account.loggedIn("rules003", "secret1");
		fetchLists();
		ContactDao.updateStatus("1001", 4);
		ContactDao.updateStatus("1002", 5);
		ContactDao.updateStatus("1003", 5);
		AppTracker.updateType("1003", 5);
		assertEquals(2, ContactDao.listPending().size());

		ActionHelper.performAction(AppBootstrap.mainTab, UiAction.ui_myadwall, null);
		AccountJobsTest.next(UiAdWallMoney.class);
		AccountJobsTest.waitFor("the reports", () -> ContactDao.listPending().size() == 0);
		assertEquals(4, ContactDao.findFlag("1001"));
		assertEquals(5, ContactDao.findFlag("1002"));
	}

	@Test
	public void songListComesFromItsCacheWhenTheServerIsDown() throws Exception {
		EntityActivity songs = jobs.songPage();
		AccountJobsTest.waitFor("the songs", () -> ((ListView) songs.findViewById(R.id.music_select_list_network)).getCount() == 3);
		jobs.account.stopServer();
		jobs.account.server = null;

		ActionHelper.performAction(AppBootstrap.mainTab, UiAction.ui_thesong, null);
		EntityActivity again = AccountJobsTest.next(EntityActivity.class);
		ListView list = (ListView) again.findViewById(R.id.music_select_list_network);
		AccountJobsTest.waitFor("the cached songs", () -> list.getCount() == 3);
		assertEquals("Happy birthday", ((AudioInfo) list.getItemAtPosition(0)).title);
	}
}
