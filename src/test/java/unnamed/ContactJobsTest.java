package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.AppStartTest;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.widget.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/** One test per contacts job, from the device's contacts through the app's own pages. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
	ContactSdk sdk;
	long zhang, anna;

	@Before
	public void signedInWithContacts() throws Exception {
		AppStartTest.App.installDeviceProviders();
		CallConfig.userId = 1L;
		CallConfig.userName = "carol01";
		CallConfig.serverAccount = "carol01";
		CallConfig.serverPassword = "secret1";

		sdk = SdkLoader.getSdk();
		zhang = sdk.addContact("张三", phones("13800000001"));
		anna = sdk.addContact("anna", phones("13900000002"));
		ContentValues sim = new ContentValues();
		sim.put("tag", "Sim Li");
		sim.put("number", "13700000003");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://icc/adn"), sim);
		SyncManager.getInstance().load(true);
	}

	/** The stand-in server on loopback with a fresh account logged in through the app. */
	static ApiServer serverWithLogin() throws Exception {
		ApiServer server = ServerApiTest.serverWithUser("carol01");
		LoginSession.start(false, null).login("carol01", "secret1", true, true, false);
		assertTrue(CallConfig.isLoginReady());
		return server;
	}

	static ArrayList phones(String... numbers) {
		ArrayList list = new ArrayList();
		for (String number : numbers) list.add(new ContactItem2(number));
		return list;
	}

	/** Lets the app's threads and main looper run until the condition holds. */
	static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/** Starts the page that ViewLauncher opens for the type. */
	static EntityActivity open(ViewType type, Intent intent) {
		ViewLauncher.startView(type, RuntimeEnvironment.getApplication(), intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return (EntityActivity) Robolectric.buildActivity(classOf(started), started).setup().get();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void contactsTabListsSearchesAndJumpsToALetter() throws Exception {
		final MainContact tab = Robolectric.buildActivity(MainContact.class).setup().get();
		final ContactListAdapter list = MainContact.getContactAdapter(tab);
		assertEquals(3, list.getCount());
		assertEquals("anna", list.getContact(0).name);
		// The three contacts and the two service rows of the header.
		assertEquals("Search 5 contacts", String.valueOf(MainContact.getSearchInput(tab).getHint()));
		assertEquals(1, list.indexOfLetter('S'));
		assertEquals(2, list.indexOfLetter('Z'));

		// The bar as drawn: a blank slot, '*' for the header row, A to Z, '#'. Touching Z's slot
		// jumps to 张三, one row below the header.
		LetterIndexView bar = MainContact.getLetterBar(tab);
		bar.letterList.draw(new Canvas(Bitmap.createBitmap(bar.letterList.getWidth(), bar.letterList.getHeight(), Bitmap.Config.ARGB_8888)));
		bar.letterLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, bar.itemHeight * 27.5f, 0));
		assertEquals("Z", bar.letterText.getText().toString());
		assertEquals(3, MainContact.getContactList(tab).getSelectedItemPosition());

		MainContact.getSearchInput(tab).setText("an");
		until(() -> list.getCount() == 1);
		assertEquals("anna", list.getContact(0).name);
		MainContact.getSearchInput(tab).setText("1380");
		until(() -> list.getCount() == 1 && "张三".equals(list.getContact(0).name));
	}

	@Test
	public void contactPageShowsTheContactAndKeepsIt() throws Exception {
		ArrayList emails = new ArrayList();
		emails.add(new EmailField(1, null, "zhang@example.com"));
		sdk.setEmails(zhang, emails);
		EntityActivity page = open(ViewType.VShowContact, IntentFactory.buildContactIntent(0, zhang));
		assertEquals("张三", ((TextView) page.findViewById(R.id.center_contact_name)).getText().toString());
		assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.contact_phone_list)).getChildCount());
		assertTrue(AppStartTest.App.visibleTexts(page.findViewById(R.id.contact_email_list)).contains("zhang@example.com"));
		assertNotNull(sdk.getContact(zhang, false));
	}

	@Test
	public void newContactIsSavedWithItsNumberAndEmail() throws Exception {
		final EntityActivity page = open(ViewType.VContactEdit, IntentFactory.buildZeroContactIntent());
		((EditText) page.findViewById(R.id.edit_contact_username)).setText("李四");
		ContactEditView editor = (ContactEditView) page.getPageView();
		((EditText) editor.phoneView.getChildAt(0).findViewById(R.id.widgetview_edit_contact_list_input)).setText("13600000004");
		((EditText) editor.emailView.getChildAt(0).findViewById(R.id.widgetview_edit_contact_list_input)).setText("li@example.com");

		// A picture picked from the gallery goes through the crop page and comes back 200 by 200.
		File picture = new File(page.getCacheDir(), "face.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		page.findViewById(R.id.edit_contact_header).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widgetview_dialoglistmenu_list)).performItemClick(1);
		Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent cropRequest = shadowOf(page).getNextStartedActivityForResult().intent;
		Intent cropped = shadowOf(Robolectric.buildActivity(CropImage.class, cropRequest).setup().get()).getResultIntent();
		assertEquals(200, ((Bitmap) cropped.getParcelableExtra("data")).getHeight());
		shadowOf(page).receiveResult(cropRequest, Activity.RESULT_OK, cropped);

		page.findViewById(R.id.edit_contact_btn_save).performClick();
		until(() -> page.isFinishing());
		ContactList saved = SyncManager.getInstance().findByNumber("13600000004");
		assertEquals("李四", saved.name);
		assertEquals("li@example.com", ((ContactField) sdk.getEmails(saved.id).get(0)).value);
		assertEquals("13600000004", sdk.getContact(saved.id, true).getValueAt(0));
		assertNotNull(sdk.loadPhoto(saved.id));
		android.database.Cursor name = page.getContentResolver().query(android.provider.ContactsContract.Data.CONTENT_URI,
				new String[] {"data1", "data2"}, "raw_contact_id=? AND mimetype=?",
				new String[] {String.valueOf(saved.id), android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
		assertTrue(name.moveToFirst());
		assertEquals("李四", name.getString(0));
		assertNull("no given name of its own", name.getString(1));
		name.close();
	}

	@Test
	public void simContactIsEditedOnItsCard() throws Exception {
		ContactList sim = SyncManager.getInstance().findByNumber("13700000003");
		final EntityActivity page = open(ViewType.VSimContactEdit, IntentFactory.buildSimIntent(sim.id, sim.type, sim.name, "13700000003"));
		((EditText) page.findViewById(R.id.edit_contact_name_input)).setText("Sim Wang");
		page.findViewById(R.id.edit_contact_btn_save).performClick();
		until(() -> page.isFinishing());
		assertEquals("Sim Wang", SimContacts.loadContacts(true).getAt(0) == null ? null : ((ContactList) SimContacts.loadContacts(true).getAt(0)).name);
		assertEquals("Sim Wang", SyncManager.getInstance().getRecordByKey(1, sim.id).name);
	}

	@Test
	public void deletingFromTheListRemovesTheContact() throws Exception {
		MainContact tab = Robolectric.buildActivity(MainContact.class).setup().get();
		tab.showDeleteConfirm(0);
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widgetview_dialoglistmenu_list);
		shadowOf(menu).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
		assertNull(sdk.getContact(anna, false));
		assertEquals(2, MainContact.getContactAdapter(tab).getCount());
	}

	@Test
	public void numberIsAddedToAnExistingContact() throws Exception {
		EntityActivity page = open(ViewType.VSelectContact, IntentFactory.buildSimPhoneIntent("13500000005", false));
		ListView list = (ListView) page.findViewById(R.id.contact_selection_list);
		shadowOf(list).performItemClick(2);
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("13500000005", edit.getStringExtra("contactphone"));
		assertEquals(zhang, edit.getLongExtra("cid", 0));

		// A SIM entry holds one number, so on saving the added number takes the old one's place.
		page = open(ViewType.VSelectContact, IntentFactory.buildSimPhoneIntent("13500000005", false));
		shadowOf((ListView) page.findViewById(R.id.contact_selection_list)).performItemClick(1);
		edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final Activity card = Robolectric.buildActivity(classOf(edit), edit).setup().get();
		card.findViewById(R.id.edit_contact_btn_save).performClick();
		until(() -> card.isFinishing());
		assertEquals("13500000005", ((ContactList) SimContacts.loadContacts(true).getAt(0)).getValueAt(0));
	}

	@Test
	public void pickersLetterBarShowsEachFirstCharacterOnce() throws Exception {
		sdk.addContact("张伟", phones("13500000006"));
		SyncManager.getInstance().load(true);
		EntityActivity page = open(ViewType.VSelectContact, IntentFactory.buildSimPhoneIntent("13500000005", false));
		ContactSelectView2 picker = (ContactSelectView2) page.getPageView();
		ContactSelectView2.callSelectByLetter(picker, true, "Z");
		assertEquals("张", ((TextView) picker.indexView.nameLayout.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, picker.indexView.nameLayout.getChildAt(1).getVisibility());
	}

	@Test
	public void phonePickerReturnsTheCheckedNumbers() throws Exception {
		Intent pick = new Intent().putExtra("type", 3);
		final EntityActivity page = open(ViewType.VSelectPhonelist, pick);
		final ContactSelectView picker = (ContactSelectView) page.getPageView();
		until(() -> picker.contactAdapter.getCount() == 3);
		ListView list = (ListView) page.findViewById(R.id.invite_contact_list);
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(2);
		page.findViewById(R.id.view_title_default_button).performClick();
		List<String> picked = Arrays.asList(shadowOf(page).getResultIntent().getStringArrayExtra("phones"));
		assertEquals(2, picked.size());
		assertTrue(picked.contains("13900000002") && picked.contains("13800000001"));
	}

	@Test
	public void backupUploadsAndRestoresIntoAnEmptyPhone() throws Exception {
		ApiServer server = serverWithLogin();
		try {
			EntityActivity page = open(ViewType.VContactSyn, new Intent());
			final TextView onServer = (TextView) page.findViewById(R.id.view_contactbackup_server_num);
			page.findViewById(R.id.view_contactbackup_up).performClick();
			until(() -> "On the server: 3 contacts".equals(onServer.getText().toString()));

			// The same account on an empty phone.
			for (long id : new long[] { zhang, anna }) {
				RuntimeEnvironment.getApplication().getContentResolver().delete(ContentUris.withAppendedId(sdk.getContentUri(), id), null, null);
			}
			SimContacts.deleteContact("Sim Li", "13700000003");
			SyncManager.getInstance().load(false);
			page = open(ViewType.VContactSyn, new Intent());
			page.findViewById(R.id.view_contactbackup_down).performClick();
			until(() -> SyncManager.getInstance().findByNumber("13900000002") != null);
			assertEquals("张三", SyncManager.getInstance().findByNumber("13800000001").name);
			assertEquals(3, sdk.getContactCount());
			assertEquals(3, SyncManager.getInstance().size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void publicNumbersComeFromTheShippedDirectory() throws Exception {
		final EntityActivity page = open(ViewType.VSelectPublicContact, new Intent());
		final ContactPublicSelectView view = (ContactPublicSelectView) page.getPageView();
		until(() -> view.adapter != null && view.adapter.getGroupCount() == 5);
		assertEquals("110", view.adapter.getChildAt(0, 0).title);
	}

	@Test
	public void businessListOpensEmpty() throws Exception {
		EntityActivity page = open(ViewType.VContactBinessList, new Intent().putExtra("title", "Shops"));
		assertEquals(0, ((ListView) page.findViewById(R.id.ui_view_contact_biness_list)).getCount());
		assertFalse(page.isFinishing());
	}
}
