package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ContactsProvider;
import standin.IccProvider;

/** The rules under the contact jobs: dialled digits against pinyin, letter sections, number checks, the store refill. */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

	@Before
	public void registerDeviceContacts() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(IccProvider.class, "icc");
	}

	static ContactList contact(String name, String number) {
		ContactList contact = new ContactList();
		contact.name = name;
		contact.addMobile(number);
		ContactCache.segment(name, contact.getItems());
		contact.refreshIndex(false);
		return contact;
	}

	@Test
	public void dialledDigitsMatchHanReadingsTheirInitialsAndLatinWords() {
		List han = contact("张三", "13800000001").getItems();
		StringBuffer hit = new StringBuffer();
		assertTrue(SegmentMatcher.match(han, "张三", "94264726", hit));
		assertEquals("张三", hit.toString());
		assertTrue(SegmentMatcher.match(han, "张三", "97", hit));
		assertEquals("张三", hit.toString());
		assertTrue(SegmentMatcher.match(han, "张三", "726", hit));
		assertEquals("三", hit.toString());
		assertFalse(SegmentMatcher.match(han, "张三", "5", hit));

		List latin = contact("john", "13800000002").getItems();
		assertTrue(SegmentMatcher.match(latin, "john", "46", hit));
		assertEquals("hn", hit.toString());
	}

	@Test
	public void contactsFallUnderTheLetterOfTheirReadingAndHashLast() {
		ContactList zhang = contact("张三", "13800000001");
		ContactList anna = contact("anna", "13800000002");
		ContactList digits = contact("123", "13800000003");
		assertEquals('Z', zhang.getIndexChar());
		assertEquals('A', anna.getIndexChar());
		assertEquals('#', digits.getIndexChar());

		ContactSnapshot manual = new ContactSnapshot();
		ContactCache.segment("@", manual.getItems());
		manual.refreshIndex(true);
		assertEquals('@', manual.getIndexChar());

		OrderedMap map = new OrderedMap();
		map.put("1", digits);
		map.put("2", zhang);
		map.put("3", anna);
		new ItemTypeComparator(map).sort();
		assertSame(anna, map.getAt(0));
		assertSame(zhang, map.getAt(1));
		assertSame(digits, map.getAt(2));
	}

	@Test
	public void numbersAreCheckedAsDigitsNotAsFlags() {
		assertTrue(PhoneNumbers.isMobileNumber("13800138000", true));
		assertFalse(PhoneNumbers.isMobileNumber("1380013800x", false));
		assertFalse(PhoneNumbers.isMobileNumber("1380013800", true));
		assertEquals("13800138000", PhoneNumbers.ensureValidNumber("13800138000"));
		assertEquals("+8613800138000", PhoneNumbers.ensureValidNumber("+8613800138000"));
		assertEquals("", PhoneNumbers.ensureValidNumber("call me"));
	}

	@Test
	public void reloadRefillsTheMapTheListsHold() {
		ContactSdk sdk = SdkLoader.getSdk();
		ArrayList phones = new ArrayList();
		phones.add(new ContactItem2("13800000001"));
		long first = sdk.addContact("张三", phones);
		SyncManager store = SyncManager.getInstance();
		store.load(false);
		OrderedMap held = store.recordMap;
		assertEquals(1, store.size());

		phones.clear();
		phones.add(new ContactItem2("13900000002"));
		sdk.addContact("anna", phones);
		store.load(false);
		assertSame(held, store.recordMap);
		assertEquals(2, held.size());
		assertEquals("anna", ((ContactList) held.getAt(0)).name);
		assertEquals("张三", store.getRecordById(first).name);
		assertEquals("张三", store.findByNumber("13800000001").name);
		assertEquals(2, store.pendingList.size());
	}
}
