package unnamed;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.evsafen.voip.platform.BRExt;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;

/**
 * The process-wide contact store. Reloads refill the same recordMap and pendingList (the list
 * the dial pad searches, also named searchRecords), which the adapters keep, and then tell the
 * contacts tab to refresh.
 */
public class SyncManager extends CallLogManager {
	private static SyncManager instance = null;
	private static ContentObserver observer = null;
	public int total = 0;
	public RecordCache cache = null;
	public ArrayList records = new ArrayList();
	public ArrayList searchRecords = new ArrayList();
	private HanyuPinyinOutputFormat format = null;

	public static synchronized SyncManager getInstance() {
		if (instance == null) {
			instance = new SyncManager();
			instance.recordMap = new OrderedMap();
			instance.pendingList = instance.searchRecords;
		}
		return instance;
	}

	/**
	 * Reloads the store after the device's contacts change. Local writes unregister first and
	 * update the store themselves.
	 */
	public static synchronized void register() {
		if (observer == null) {
			observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
				@Override
				public void onChange(boolean selfChange) {
					requestRefresh();
				}
			};
			AppBootstrap.app.getContentResolver().registerContentObserver(getContentUri(), true, observer);
		}
	}

	public static synchronized void unregister() {
		if (observer != null) {
			AppBootstrap.app.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	public static void requestRefresh() {
		new Thread("contacts") {
			@Override
			public void run() {
				getInstance().load(true);
			}
		}.start();
	}

	/**
	 * A contact's key in the store: its type followed by its id.
	 */
	public static String buildContactKey(int type, long id) {
		return makeKey(type, id);
	}

	public static boolean isEmpty() {
		return getInstance().size() == 0;
	}

	/**
	 * True when one of the contact's numbers ends with the number less its first prefixLen
	 * characters (an area or country prefix), and that rest has at least 7 digits.
	 */
	public static boolean matchesPart(String number, ContactList contact, int prefixLen) {
		String part = number.substring(Math.min(prefixLen, number.length()));
		if (part.length() < 7 || contact.items == null) return false;
		for (Object item : contact.items) {
			String value = ((ContactItem2) item).value;
			if (value != null && value.endsWith(part)) return true;
		}
		return false;
	}

	/**
	 * The lower-case toneless pinyin of a Han character, or null for any other character.
	 */
	public String lookup(char ch) {
		try {
			if (format == null) {
				format = new HanyuPinyinOutputFormat();
				format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
				format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
				format.setVCharType(HanyuPinyinVCharType.WITH_V);
			}
			String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch, format);
			return readings != null && readings.length > 0 ? readings[0] : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the device and SIM contacts into the store; with notify the contacts tab refreshes.
	 */
	public void load(boolean notify) {
		Object[] result = loadRecordsSafe();
		synchronized (this) {
			recordMap.clear();
			pendingList.clear();
			if (result != null) {
				recordMap.addAll((OrderedMap) result[0]);
				pendingList.addAll((ArrayList) result[1]);
			}
			total = recordMap.size();
		}
		if (notify) {
			Intent intent = new Intent(BRExt.contactName);
			intent.putExtra("nofince", 5007);
			intent.putExtra("index", 0);
			BRExt.sendAttested(AppBootstrap.app, intent);
		}
	}

	public synchronized void clear() {
		recordMap.clear();
		pendingList.clear();
		records.clear();
		total = 0;
	}

	public void setRecords(ArrayList list) {
		records.clear();
		records.addAll(list);
	}
}
