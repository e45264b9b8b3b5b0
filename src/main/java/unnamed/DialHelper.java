/*
 * Starts outgoing calls and SMS, and keeps call-related settings in preferences. The startCall
 * overloads lead into startCalling, which screens domestic numbers, and then into
 * startCallWithMenu. That method asks for a country, offers a system call when offline, or picks
 * the dial menu or a call screen by AppBootstrap.callMode; DialMenuItemListener handles the menu's
 * choices. Flash-call slots and song info are stored as JSON under fixed AppPreferences keys. The
 * show-number and callback flags live in UserStatusPrefs.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

public class DialHelper {
	public static String lastDialedNumber = null;
	/**
	 * Reads the slot written by saveFlashCall under the same key prefix; a missing slot hands null
	 * to PhoneContact.explainData.
	 */
	public static PhoneContact getFlashCallInfo(int callIndex){
		return PhoneContact.explainData(AppPreferences.getString("dial_fash_call_index" + callIndex, null));
	}
	/**
	 * The default is the empty string, so nothing saved returns null; otherwise the JSON written
	 * by saveSongInfo is parsed.
	 */
	public static IconInfo getSongInfo(){
		String str = AppPreferences.getString("thesongInfo", "");
		if(!StringUtil.isEmpty(str)){
			return (IconInfo) JsonUtil.fromJson(str, IconInfo.class);
		}else{
			return null;
		}
	}
	public static void startCall(Object host) {
		// Calls the fixed number "5007" with no country, so startCalling treats it as domestic;
		// the default user name fills the dstNumber slot.
		startCalling(host, null, "5007", null,
				CallConfig.defaultUserName, false, 0, null);
	}

	public static void startCall(Object host, String name, String phoneNumber) {
		// The two nulls resolve to the String bootId overload, since null cannot bind to a boolean
		// parameter.
		startCall(host, name, phoneNumber, null, null);
	}

	public static void startCall(Object host, String name, String phoneNumber,
			String numeroId) {
		startCall(host, name, phoneNumber, numeroId, null, false);
	}

	public static void startCall(Object host, String name, String phoneNumber,
			String numeroId, String bootId) {
		startCall(host, name, phoneNumber, numeroId, bootId, false);
	}
	public static void startCall(Object host, String name, String phoneNumber,
			String numeroId, String bootId, String msgStr) {
		// This is the only overload that sets display state 1 and forwards a message string;
		// isComplete stays false.
		int phoneCallType = 1;
		startCalling(host, name, phoneNumber, numeroId, bootId, false,
				phoneCallType, msgStr);
	}


	public static void startCall(Object host, String name, String phoneNumber,
			String numeroId, boolean isComplete) {
		startCall(host, name, phoneNumber, numeroId, null, isComplete);
	}
	/**
	 * The second argument reaches startCalling as phoneCountry, whatever the caller named it;
	 * display state is 0 and there is no message.
	 */
	public static void startCall(Object host, String phoneCountry,
			String phoneNumber, String numeroId, String dstNumber, boolean isComplete) {
		startCalling(host, phoneCountry, phoneNumber, numeroId, dstNumber, isComplete, 0, null);
	}
	/**
	 * A non-server number of 3, 5, 7 or 8 digits without a leading 0 gets an OK-only dialog and no
	 * call. For example, "1234567" with an empty country stops here. "01012345678" (11 digits,
	 * leading 0, not matched by isChineseMobile) instead sets the tip flag. The callback passed on
	 * is always null.
	 */
	static void startCalling(Object host, String phoneCountry, String phoneNumber,
			String numeroId, String dstNumber, boolean isComplete, int showState, String msgStr) {
		// The cast throws ClassCastException unless host is an Activity.
		Activity act = (Activity) host;
		boolean show = false;
		// toNumber is the country in international form; an empty or Chinese one marks a domestic call.
		String toNumber = PhoneNumbers
				.toInternationalFormat(phoneCountry, false);
		if (isInvalidNumber(toNumber)) {
			if (!CallConfig.isServerNumber(phoneNumber)) {
				if (phoneNumber.length() == 3 || phoneNumber.length() == 5
						|| phoneNumber.length() == 7
						|| phoneNumber.length() == 8) {
					if (!phoneNumber.startsWith("0")) {
						MessageDialog dialog = new MessageDialog(act);
						dialog.setMessage(R.string.call_telnet_number_setcode);
						dialog.setButtonMode(ButtonType.ok,
								new NoOpDialMenuListener());
						dialog.show();
						return;
					}
				}
			}
			if (phoneNumber.length() == 11 && phoneNumber.startsWith("0")) {
				if (!PhoneNumbers.isChineseMobile(phoneNumber)) {
					// show becomes showTip, and startCallWithMenu passes its negation to
					// createDialMenu.
					show = true;
				}
			}
		}
		startCallWithMenu(host, toNumber, phoneNumber, numeroId, dstNumber,
				show, null, isComplete, showState, msgStr);
	}

	/**
	 * Server numbers (autoProcess 1) skip the country and network checks. The mode comes from
	 * AppBootstrap.callMode and is forced to 0 when isComplete is set. Mode 0 shows the dial menu
	 * and modes 1 to 4 open a call screen. Any other mode does nothing and never signals the
	 * callback.
	 */
	static void startCallWithMenu(final Object host, final String toNumber,
			final String phoneNumber, final String numeroId, final String bootId,
			final boolean showTip, final IndexedValueListener callback,
			boolean isComplete, int showState, String msgStr) {
		Activity act = (Activity) host;
		int autoProcess = 0;
		if (CallConfig.isServerNumber(phoneNumber)) {
			autoProcess = 1;
		}
		if (autoProcess == 0) {

			// No call follows the country view, so the callback is signalled before returning.
			if (StringUtil.isEmpty(toNumber)
					&& !CountryCodes.hasCountry()) {
				Intent intent = IntentFactory.buildType5Intent();
				ViewLauncher.startView(ViewType.AProperty, act, intent);
				if (callback != null) {
					callback.onIndexedValue(0, null);
				}
				return;
			}

			// Only the OK button of this dialog dials, via CallConfirmListener; cancelling leaves
			// the callback unsignalled.
			if (!NetworkUtil.isNetworkAvailable()) {
				final MessageDialog dialog = new MessageDialog(act);
				dialog.setTitle(R.string.diao_title_string);
				dialog.setMessage(R.string.dial_not_app_to_system);
				dialog.setButtonMode(ButtonType.ok_cancel,
						new CallConfirmListener(act, phoneNumber, callback));
				dialog.show();
				return;
			}
		}
		int intervalNumber = AppBootstrap.callMode;
		if (isComplete) {
			intervalNumber = 0;
		}
		switch (intervalNumber) {
		case 0:
			// The menu's last flag is true only for non-server numbers. Its choices reach
			// DialMenuItemListener, which signals the callback itself, and the cancel listener
			// covers dismissal.
			DialMenu menu = DialMenu
					.createDialMenu(
							act,
							1,
							new DialMenuItemListener(act, host, toNumber, phoneNumber,
									numeroId, bootId, showState, msgStr, callback),
							!showTip, true, autoProcess == 0);
			if (callback != null) {
				menu.setOnCancelListener(new CancelCallbackListener(callback));
			}
			menu.setTitle(R.string.dial_menu_list_title);
			menu.show();
			break;
		case 1:
		case 2:
			// Mode 1 opens the screen only if CallManager allows it and signals the callback
			// either way. Mode 2 always opens it and never signals.
			if (intervalNumber == 1) {

				if (CallManager.canOpenCallScreen(act, host.getClass())) {
					Intent intent = IntentFactory.buildPhoneCallWithFlagIntent(
							toNumber, phoneNumber, numeroId, bootId, false, showState, msgStr, 0);
					ViewLauncher.startView(ViewType.ACallMain, act, intent);
				}
				if (callback != null) {
					callback.onIndexedValue(0, null);
				}
			} else {
				Intent intent = IntentFactory.buildPhoneCallIntent(toNumber,
						phoneNumber, numeroId, bootId, showState, msgStr, 0);
				ViewLauncher.startView(ViewType.ACallMain, act, intent);
			}
			break;
		case 3:
		case 4:
			// Mode 4 passes call mode 4 and mode 3 passes 0, both with id 0. The callback is
			// signalled whether or not the screen opened.
			if (CallManager.canOpenCallScreen(act, host.getClass())) {
				Intent intent = IntentFactory.buildCallIntent(toNumber,
						phoneNumber, numeroId, Long.valueOf(0), null,
						intervalNumber == 4 ? 4 : 0, showState, msgStr, 0);
				ViewLauncher.startView(ViewType.ACallMain, act, intent);
			}
			if (callback != null) {
				callback.onIndexedValue(0, null);
			}
			break;
		}
	}

	/**
	 * Returns true for an empty number or a +86, 0086 or +0086 prefix. For example, "+8610..."
	 * gives true and "+1..." gives false.
	 */
	public static boolean isInvalidNumber(String number) {
		if (StringUtil.isEmpty(number) || (number.startsWith("+86"))
				|| (number.startsWith("0086")) || (number.startsWith("+0086"))) {
			return true;
		}
		return false;
	}

	/**
	 * Places the call directly with ACTION_CALL on a tel: URI. NEW_TASK lets a non-activity
	 * context start it, and a missing handler shows the not-supported dialog.
	 */
	public static void dialNumber(Context caller, String phoneNumber) {
		try {
			Intent intent = new Intent("android.intent.action.CALL");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("tel:" + phoneNumber));
			caller.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppDialogUtil.showNotSupportFunctionDialog(caller);
		}
	}

	/**
	 * Opens the SMS composer with a null body, so sendSms fills in the share text and link; no
	 * call is placed.
	 */
	public static void callNumber(Context context, String phoneNumber) {
		sendSms(context, phoneNumber, null);
	}

	public static void sendSms(Context caller, String phoneNumber, String msgContent) {
		// An empty or null body is replaced by the share content followed by the share URL.
		if (StringUtil.isEmpty(msgContent)) {

			msgContent = AppPreferences.getShareContent()
					+ AppPreferences.getShareUrl();
		}
		launchSmsApp(caller, phoneNumber, msgContent);
	}

	public static void launchSmsApp(Context caller, String phoneNumber,
			String content) {
		try {

			Uri uri;
			// On SDK level 4 or lower, commas between numbers become semicolons in the smsto: URI;
			// later levels keep the commas.
			if (AppBootstrap.sdkVersion <= 4) {

				uri = Uri.parse("smsto:" + phoneNumber.replace(",", ";"));
			} else {
				uri = Uri.parse("smsto:" + phoneNumber);
			}
			Intent intent = new Intent("android.intent.action.SENDTO", uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A null body leaves the composer text empty.
			if (content != null) {
				intent.putExtra("sms_body", content);
			}
			caller.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppDialogUtil.showNotSupportSmsDialog(caller);
		}
	}



	public static boolean isDialAllowed(Context context) {

		// Always returns true, so sendInviteSms never skips sending on this check.
		return true;
	}

	public static void sendInviteSms(Boolean Ismass,Context context,
			String message, ArrayList numbers, boolean showTips,
			IndexedValueListener callback) {
		try {
			// All numbers go into one SMS, joined by commas, and the callback is signalled
			// afterward. An empty or null list only shows a toast.
			if (numbers != null && numbers.size() > 0) {
				if (isDialAllowed(context)) {
					sendSms(context, StringUtil.join(numbers, ","),
							message);
					if (callback != null) {
						callback.onIndexedValue(0, null);
					}
				}
			} else {
				new ToastDialog(context, false).setTextRes(
						R.string.invite_contact_select_send_num_empty)
						.showDefault();
			}
		} catch (Exception e) {
		}
	}

	public static boolean isShowNumberStatus() {
		return UserStatusPrefs.getBoolean("call_show_number_status", false);
	}

	public static boolean setShowNumberStatus(boolean show) {
		return UserStatusPrefs.setBoolean("call_show_number_status", show);
	}

	public static boolean isShowNumberAutoBusy() {
		return UserStatusPrefs.getBoolean("call_show_number_auto_busy",
				false);
	}

	public static boolean isAutoBusyShown(String accountId, boolean defaultValue) {
		return UserStatusPrefs.setBoolean(UserStatusPrefs.getPrefsName(accountId),
				"call_show_number_auto_busy", defaultValue);
	}

	public static boolean isCallbackPhoneAuto() {
		return UserStatusPrefs
				.getBoolean("call_callbackphone_auto", true);
	}
	/**
	 * A null info clears the slot by writing an empty string, which getFlashCalls then skips.
	 * Otherwise the JSON form is stored, and false is returned when serialization throws or gives
	 * an empty string.
	 */
	public static boolean saveFlashCall(PhoneContact info, int index) {
		boolean result = false;
		if (info == null) {
			result = AppPreferences.setString("dial_fash_call_index" + index,
					"");
		} else {
			try {
				String content = JsonUtil.toJson(info);
				if (!StringUtil.isEmpty(content)) {
					result = AppPreferences.setString(
							"dial_fash_call_index" + index, content);
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
	public static boolean saveSongInfo(IconInfo info){
		boolean result = false;
		String content = JsonUtil.toJson(info);
		if (!StringUtil.isEmpty(content)) {
			result = AppPreferences
					.setString("thesongInfo", content);
		}
		return result;
	}
	public static PhoneContact[] getFlashCalls() {
		// Slots 1 to 9 fill indexes 0 to 8, so slot 3 lands at index 2; empty slots stay null.
		PhoneContact[] contacts = new PhoneContact[9];
		for (int i = 1; i <= 9; ++i) {
			String cellNumber = AppPreferences.getString("dial_fash_call_index" + i,
					null);
			if (!StringUtil.isEmpty(cellNumber)) {
				PhoneContact cellInfo = PhoneContact.explainData(cellNumber);
				contacts[i - 1] = cellInfo;
			}
		}
		return contacts;
	}
	public static String getDisplayPrice() {
		return AppPreferences.getString("displayprice", "8元/月");
	}

	public static boolean saveDisplayPrice(String priceStr) {
		return AppPreferences.setString("displayprice", priceStr);
	}

	public static int getRecordContact() {
		return AppPreferences.getInt("recordContact", 2);
	}

	public static String getRecordTip() {
		return AppPreferences.getString("recordmoneyTip", "");
	}

	/**
	 * Both values are written, but only the result of the int write is returned.
	 */
	public static boolean setRecordContactTip(int typeValue, String tip) {
		AppPreferences.setString("recordmoneyTip", tip);
		return AppPreferences.setInt("recordContact", typeValue);
	}

	public static long getCallTimeout() {
		return UserStatusPrefs.getLong("call_timerout", 0L);
	}

	/**
	 * Shifts serverTimeoutMS by now minus localTimeoutMS, then stores it and returns the store
	 * result. With server 5000 and local 1000, now 1600 stores 5600 and now 800 stores 4800. A
	 * server value of 0 is stored unchanged.
	 */
	public static boolean isCallTimeout(long localTimeoutMS, long serverTimeoutMS) {
		if (serverTimeoutMS != 0) {
			long now = System.currentTimeMillis();
			if (now != localTimeoutMS) {
				if (now - localTimeoutMS > 0) {
					serverTimeoutMS += now - localTimeoutMS;
				} else {
					serverTimeoutMS -= localTimeoutMS - now;
				}
			}
		}
		return UserStatusPrefs.setLong("call_timerout", serverTimeoutMS);
	}

	public static boolean isSfInput() {
		return UserStatusPrefs.setBoolean("sf_input", false);
	}

	public static boolean setCallbackPhoneAuto(boolean enable) {
		return UserStatusPrefs.setBoolean("call_callbackphone_auto", enable);
	}



	public static boolean setCallSuper(boolean value) {
		return AppPreferences.setBoolean("call_super", value);
	}

	public static boolean isCallSuper() {
		return AppPreferences.getBoolean("call_super", false);
	}

}
