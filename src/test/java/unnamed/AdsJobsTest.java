package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.UiAdWallMoney;
import com.evsafen.voip.appUi.activity.UiAdWallShowInfo;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.appUi.activity.UiShowData;
import com.evsafen.voip.appUi.activity.util.AppPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Each job of the web, ad-wall, music and greeting pages, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
	AccountJobsTest account = new AccountJobsTest();

	@Before
	public void freshProcess() {
		account.freshProcess();
		TrackerHolder.closeDatabases();
	}

	@After
	public void stopServer() {
		account.stopServer();
		org.robolectric.shadows.ShadowAudioRecord.clearSource();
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
	public void webPageShowsTheHelpThenFollowsLinksWithTheirTitlesAndAppActions() throws Exception {
		account.loggedIn("adsuser2", "secret1");
		ActionHelper.performAction(AppBootstrap.mainTab, UiAction.ui_systemhelp, null);
		UiShowData page = AccountJobsTest.next(UiShowData.class);
		WebView web = (WebView) page.findViewById(R.id.view_public_read_webview);
		assertEquals(ApiRequests.getHelpUrl(), shadowOf(web).getLastLoadedUrl());
		assertEquals("Help", text(page, R.id.view_title_text));

		String notice = ApiRequests.getNoticeUrl() + "?mini_title=News";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, notice));
		assertEquals(notice, shadowOf(web).getLastLoadedUrl());
		assertEquals("News", text(page, R.id.view_title_text));

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "appscheme://ui_myadwall");
		AccountJobsTest.next(UiAdWallMoney.class);
	}

	@Test
	public void thirdPartyAdWallsShowTheEmptyWallDialog() throws Exception {
		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		ActionHelper.performAction(activity, UiAction.adwall_youmi, null);
		assertEquals("There are no offers right now. Please try again later.", AccountJobsTest.messageOf(ShadowDialog.getLatestDialog()));
	}

	/** The text of the last toast shown. */
	/** Whether a toast beginning with this text was shown, even if another one followed it. */
	static boolean toastShown(String start) {
		for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (((TextView) toast.getView().findViewById(R.id.widgetview_dialogs_toast_text)).getText().toString().startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	/** Lays the list out so that its rows exist as views. */
	static ListView laidOut(ListView list) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list;
	}

	/** The song page of a user whose phone is bound. */
	EntityActivity songPage() throws Exception {
		account.loggedIn("adsuser3", "secret1");
		BlacklistEntry bound = new BlacklistEntry();
		bound.id = -1L;
		bound.ownerId = CallConfig.userId;
		bound.name = "13900000001";
		bound.number = "phone";
		bound.level = 1;
		BlacklistDao.save(bound);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

		ActionHelper.performAction(AppBootstrap.mainTab, UiAction.ui_thesong, null);
		return AccountJobsTest.next(EntityActivity.class);
	}

	@Test
	public void songPagePlaysASongAndSendsItToAFriend() throws Exception {
		EntityActivity songs = songPage();
		ListView list = (ListView) songs.findViewById(R.id.music_select_list_network);
		AccountJobsTest.waitFor("the songs", () -> list.getCount() == 3);
		RecordPage page = ((AudioListAdapter) list.getAdapter()).owner;
		laidOut(list).getChildAt(0).findViewById(R.id.widgetview_audio_item_try_play).performClick();
		AccountJobsTest.waitFor("the song to play", () -> page.recordSession.isPlaying());

		list.getChildAt(0).findViewById(R.id.widgetview_audio_item_select).performClick();
		EntityActivity submit = AccountJobsTest.next(EntityActivity.class);
		assertEquals("Happy birthday", text(submit, R.id.thesony_music_name));
		((com.evsafen.voip.widget.layout.SelectInputContainer) submit.findViewById(R.id.thesony_music_contact)).inputText.setText("13912345678");
		submit.findViewById(R.id.thesony_music_submit).performClick();
		AccountJobsTest.waitFor("the server's answer", () -> toastShown("Happy birthday was sent to 1 friends."));
	}

	@Test
	public void songPageRecordsUpToFiveMinutesAndSendsTheRecording() throws Exception {
		EntityActivity songs = songPage();
		RecordPage page = ((AudioListAdapter) ((ListView) songs.findViewById(R.id.music_select_list_network)).getAdapter()).owner;
		songs.findViewById(R.id.top_card_rigth).performClick();
		assertTrue(songs.findViewById(R.id.music_layout_record).isShown());
		songs.findViewById(R.id.view_record_reco_layout).performClick();
		AccountJobsTest.waitFor("the recording to stop by itself", () -> !page.recording && !StringUtil.isEmpty(page.sendPath));
		AccountJobsTest.waitFor("the timer", () -> "00:05:00".equals(text(songs, R.id.view_record_timer)));
		assertEquals(300000L, page.recordItem.elapsed);

		songs.findViewById(R.id.view_record_send_layout).performClick();
		EntityActivity submit = AccountJobsTest.next(EntityActivity.class);
		((com.evsafen.voip.widget.layout.SelectInputContainer) submit.findViewById(R.id.thesony_music_contact)).inputText.setText("13912345678");
		submit.findViewById(R.id.thesony_music_submit).performClick();
		AccountJobsTest.waitFor("the server's answer", () -> toastShown("Your recording ("));
	}

	@Test
	public void greetingRecorderRecordsPicksFriendsAndUploads() throws Exception {
		songPage();
		CallJobsTest.Device.install();
		ViewLauncher.startView(ViewType.VRecord, AppBootstrap.mainTab, null);
		EntityActivity greeting = AccountJobsTest.next(EntityActivity.class);
		greeting.findViewById(R.id.view_record_reco_layout).performClick();
		AccountJobsTest.waitFor("a second of voice", () -> text(greeting, R.id.view_record_timer).compareTo("00:00:01") >= 0);
		greeting.findViewById(R.id.view_record_reco_layout).performClick();
		AccountJobsTest.waitFor("the recording", () -> greeting.findViewById(R.id.view_record_reco).isShown());

		greeting.findViewById(R.id.view_title_go_button).performClick();
		android.content.Intent picker = shadowOf(greeting).getNextStartedActivityForResult().intent;
		shadowOf(greeting).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("phones", "13912345678"));
		AccountJobsTest.waitFor("the server's answer", () -> toastShown("Your recording ("));
	}

	@Test
	public void welcomePreviewShowsItsPagesThenLeadsANewUserToRegister() throws Exception {
		account.startServer("stubs/standin/server-data.json");
		account.startApp();
		AppPreview preview = AccountJobsTest.next(AppPreview.class);
		assertTrue(preview.getIntent().getBooleanExtra("reg", false));
		assertNotNull(preview.findViewById(R.id.app_preivew_page_3));
		preview.findViewById(R.id.app_preivew_button).performClick();
		AccountJobsTest.next(UiRegister.class);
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

		// The download manager lists the app that was downloaded, with its state.
		wall.findViewById(R.id.view_title_btn_more_right).performClick();
		EntityActivity manager = AccountJobsTest.next(EntityActivity.class);
		ListView apps = (ListView) manager.findViewById(R.id.ui_view_adwall_app_listview);
		AccountJobsTest.waitFor("the manager's list", () -> apps.getCount() - apps.getFooterViewsCount() == 1);
		assertEquals("Open", ((Button) laidOut(apps).getChildAt(0).findViewById(R.id.view_make_goods_software_down_text_submit)).getText().toString());
	}
}
