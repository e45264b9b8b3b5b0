package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CallLogProvider;

/** The rules under the dial jobs: number placing, the area-code prompt, clearing a speed-dial slot. */
@RunWith(RobolectricTestRunner.class)
public class DialRulesTest {
	static final long HOUR = 3600000L;

	@Before
	public void registerCallLog() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		CallRecordStore.deleteAll();
	}

	static void logCall(String number, long date, int type) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DURATION, 30);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	static long todayAt(int hour) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.set(java.util.Calendar.HOUR_OF_DAY, hour);
		return c.getTimeInMillis();
	}

	@Test
	public void numbersArePlacedByAreaCodeCarrierOrCountry() {
		ParsedNumber city = NumberParser.parseNumber("075512345678");
		assertEquals("广东深圳", city.prefix + city.area + city.suffix);
		// A one-name area row and a country name show once.
		ParsedNumber capital = NumberParser.parseNumber("01087654321");
		assertEquals("北京", capital.prefix + capital.area + capital.suffix);
		ParsedNumber abroad = NumberParser.parseNumber("0085221234567");
		assertEquals("香港", abroad.prefix + abroad.area + abroad.suffix);
		assertEquals("中国移动", NumberParser.parseNumber("+8613800138000").suffix);
		assertEquals("-1", NumberParser.parseNumber("12345").status);
		// While typing, an area code alone is placed; a stored number needs its digits.
		assertEquals("0", NumberParser.parseNumber("0755", true).status);
		assertEquals("-1", NumberParser.parseNumber("0755").status);
		assertEquals(4, NumberParser.getAreaCodeLength("075512345678"));
		assertEquals(3, NumberParser.getAreaCodeLength("02012345678"));
	}

	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aShortLocalNumberAsksForItsAreaCodeButAForeignOneDoesNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String prompt = activity.getString(R.string.call_telnet_number_setcode);

		DialHelper.startCall(activity, "", "1234567");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(shows(dialog.getWindow().getDecorView(), prompt));
		dialog.dismiss();

		DialHelper.startCall(activity, "+86", "87654321");
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prompt));
		ShadowDialog.getLatestDialog().dismiss();

		DialHelper.startCall(activity, "+1", "5551234", null, null, false);
		Dialog next = ShadowDialog.getLatestDialog();
		assertTrue(next == null || !shows(next.getWindow().getDecorView(), prompt));
	}

	@Test
	public void aSpeedDialSlotKeepsItsContactUntilCleared() {
		PhoneContact contact = new PhoneContact();
		contact.m_number = 3;
		contact.m_phoneNumber = "13800138000";
		assertTrue(DialHelper.saveFlashCall(contact, 3));
		assertEquals("13800138000", DialHelper.getFlashCallInfo(3).m_phoneNumber);
		// The slot menu's "clear" saves null.
		DialHelper.saveFlashCall(null, 3);
		assertNull(DialHelper.getFlashCallInfo(3));
	}
}
