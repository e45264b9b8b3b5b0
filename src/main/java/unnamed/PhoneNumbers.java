/*
 * Normalizes phone numbers from URIs or typed input, converts between the + and 00 international
 * prefixes, and strips separators. When no country code is known, formatInternational falls back
 * to 86. Several checks treat 11-digit numbers starting 13, 14, 15, 17 or 18 as mobile numbers,
 * after removing 86, +86 or 0086. parseNumber falls back to getNumberFromUri, and several helpers
 * rely on digitsOnly, stripCountryCode or ResourceUtils.isNumber.
 */
package unnamed;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class PhoneNumbers {

	/**
	 * Drops the "scheme:" prefix, URL-decodes the rest and keeps digits plus a leading +, so
	 * tel:%2B86-138 gives +86138. On any exception the whole URI string is returned.
	 */
	public static String getNumberFromUri(Uri uri) {
		String number;
		try {
			number = digitsOnly(Uri.decode(uri.toString().substring((uri.getScheme() + ":").length())), true);
		} catch (Exception e) {
			number = uri.toString();
		}
		return number;
	}

	/**
	 * Takes the scheme-specific part, turns keypad letters into digits and strips separators, so
	 * tel:1-800-FLOWERS gives 18003569377. An empty result falls back to getNumberFromUri; an
	 * exception outside the inner try gives an empty string.
	 */
	public static String parseNumber(String oneUri) {
		String num;
		try {
			Uri uri = Uri.parse(oneUri);
			num = uri.getSchemeSpecificPart();
			try {
				if (!StringUtil.isEmpty(num)) {
					num = PhoneNumberUtils.convertKeypadLettersToDigits(num);
					if (num != null) {
						num = PhoneNumberUtils.stripSeparators(num);
					}
				}
			} catch (Exception e) {
				Logger2.logException(e);
			}
			if (StringUtil.isEmpty(num)) {
				num = getNumberFromUri(uri);
			}
		} catch (Exception e) {
			num = "";
		}
		return num;
	}

	/**
	 * Server numbers come back only trimmed. Otherwise + becomes 00 and non-digits are removed,
	 * and a number not starting with 00 gets 00 plus the country code and loses one leading 0.
	 * With code 86, "0138 1234" gives 00861381234.
	 */
	public static String formatInternational(String countryNum, String number) {
		String countryNumber = number.trim();
		if (CallConfig.isServerNumber(countryNumber)) {
			return countryNumber;
		}

		if (countryNumber.startsWith("+")) {
			countryNumber = "00" + countryNumber.substring(1);
		}
		countryNumber = digitsOnly(countryNumber, false);
		if (!countryNumber.startsWith("00")) {
			// A blank argument takes the value from CountryCodes; a ?, 0 or empty value there
			// becomes 86.
			if (StringUtil.isEmpty(countryNum)) {
				countryNum = CountryCodes.getCountryNum();
				if (!StringUtil.isEmpty(countryNum)) {
					if ("?".equals(countryNum)) {
						countryNum = "86";
					} else if ("0".equals(countryNum)) {
						countryNum = "86";
					}
				} else {
					countryNum = "86";
				}
			}
			if (!StringUtil.isEmpty(countryNum)) {
				// A code given as +44 becomes 0044, so no second 00 is added.
				String sCountryCode = countryNum.replace("+", "00");
				// A number that already starts with the code, such as 8613800, is left without 00.
				if (!countryNumber.startsWith(sCountryCode)) {
					StringBuilder newNumber = new StringBuilder();
					if (!sCountryCode.startsWith("00")) {
						newNumber.append("00");
					}
					newNumber = newNumber.append(sCountryCode);
					if (countryNumber.startsWith("0")) {
						countryNumber = countryNumber.substring(1);
					}
					countryNumber = newNumber.append(countryNumber).toString();
				}
			}
		}

		return countryNumber;
	}

	/**
	 * Rewrites a leading +00 or 00 to a single +, so 0044123 gives +44123; with
	 * ensureStartWithPlus, any other number gains a +. Null stays null.
	 */
	public static String toInternationalFormat(String phoneNumber, boolean ensureStartWithPlus) {
		String from_number = phoneNumber;
		String into_number = from_number;
		if (from_number == null) {
			into_number = null;
		} else {
			if (from_number.startsWith("+00")) {
				into_number = "+" + from_number.substring(3);
			} else if (from_number.startsWith("00")) {
				into_number = "+" + from_number.substring(2);
			} else if (ensureStartWithPlus && !from_number.startsWith("+")) {
				into_number = "+" + from_number;
			}
		}
		return into_number;
	}

	/**
	 * Removes +86, then +, then 86, then 0086, each test running on the previous result; so
	 * +0086138 loses + and then 0086, giving 138. A result that fails ResourceUtils.isNumber gives
	 * an empty string.
	 */
	public static String stripCountryCode(String phoneNumber) {
		String result = phoneNumber;
		if (result.startsWith("+86")) {
			result = result.substring(3);
		}
		if (result.startsWith("+")) {
			result = result.substring(1);
		}
		if (result.startsWith("86")) {
			result = result.substring(2);
		}
		if (result.startsWith("0086")) {
			result = result.substring(4);
		}
		if (!ResourceUtils.isNumber(result)) {
			return "";
		}
		return result;
	}

	/**
	 * With keepPlus the input is trimmed and a leading + survives; otherwise every non-digit, +
	 * included, is removed. So " +1 (2)" gives +12 or 12. A null input comes back as null through
	 * the catch.
	 */
	public static String digitsOnly(String phoneNumber, boolean keepPlus) {
		String number = phoneNumber;
		try {
			number = (keepPlus) ? phoneNumber.trim() : phoneNumber;
			if (keepPlus && number.startsWith("+")) {
				return "+" + number.replaceAll("\\D", "");
			}
			return number.replaceAll("\\D", "");
		} catch (Exception ignore) {
			return number;
		}
	}

	/**
	 * Removes only the first matching prefix of +00, 00, + or 0, so 0044 gives 44 and 0123 gives
	 * 123.
	 */
	public static String stripPrefix(String phone_number) {
		String new_number = phone_number;
		if (new_number != null) {
			if (new_number.startsWith("+00")) {
				new_number = new_number.substring(3);
			} else if (new_number.startsWith("00")) {
				new_number = new_number.substring(2);
			} else if (new_number.startsWith("+")) {
				new_number = new_number.substring(1);
			} else if (new_number.startsWith("0")) {
				new_number = new_number.substring(1);
			}
		}
		return new_number;
	}

	/**
	 * checkLength only adds a minimum of 11 characters; longer numbers still pass.
	 */
	public static boolean isMobileNumber(String number, boolean checkLength) {
		boolean matched = false;
		if (number != null && !"".equals(number) && ResourceUtils.isNumber(number)) {
			matched = number.startsWith("13")
					|| number.startsWith("15")
					|| number.startsWith("18")
					|| number.startsWith("14")
					|| number.startsWith("17");
			if (matched && checkLength) {
				matched = number.length() >= 11;
			}
		}
		return matched;
	}

	/**
	 * Keeps a number that passes ResourceUtils.isNumber, or one whose text after the first
	 * character passes, such as +123; anything else gives an empty string.
	 */
	public static String ensureValidNumber(String number) {
		String num = number;
		if (!ResourceUtils.isNumber(num) && (num.isEmpty() || !ResourceUtils.isNumber(num.substring(1)))) {
			return "";
		}
		return num;
	}

	public static String normalizePhone(String thisPhone) {
		String phone = "";
		if (thisPhone == null || "".equals(thisPhone)) {
			return "";
		}

		// Only numbers longer than 11 characters change. At 12 characters, a leading 013, 014,
		// 015, 017 or 018 loses its 0 (013812345678 gives 13812345678), any other leading 0 is
		// kept, and the rest go through stripCountryCode, as do all longer numbers.
		if (thisPhone.length() >= 11 && thisPhone.length() != 11) {
			if (thisPhone.length() == 12) {
				phone = thisPhone.substring(0, 3);
				if (phone.equals("013") || phone.equals("015") || phone.equals("014") || phone.equals("018") || phone.equals("017")) {
					phone = thisPhone.substring(1);
				} else if (phone.startsWith("0")) {
					phone = thisPhone;
				} else {
					phone = stripCountryCode(thisPhone);
				}
			} else {
				phone = stripCountryCode(thisPhone);
			}
		} else {
			phone = thisPhone;
		}
		return phone;
	}

	/**
	 * Trims the input, turns a leading + into 00, and drops the 0 from a 12-character number
	 * starting 013, 014, 015, 017 or 018. Null or empty input gives an empty string.
	 */
	public static String normalizeCountryPrefix(String thisPhone) {
		String result = "";
		if (thisPhone != null && !"".equals(thisPhone)) {
			result = thisPhone.trim();
			if (result.startsWith("+")) {
				result = "00" + result.substring(1);
			} else if (result.length() == 12) {
				String aft = result.substring(0, 3);
				if (aft.equals("013") || aft.equals("015") || aft.equals("014") || aft.equals("018") || aft.equals("017")) {
					String pref = result.substring(0, 1);
					if (pref.equals("0")) {
						result = result.substring(1);
					}
				}
			}
		}
		return result;

	}

	/**
	 * Input under 3 characters, input starting 00+ or +00, and input holding ++ anywhere give an
	 * empty string; server numbers map to 5007. Up to 5 characters, the rest after an optional +
	 * must be numeric; longer input is returned unchanged.
	 */
	public static String sanitizeNumber(String number) {
		String int_number;
		if (number == "" || number.length() < 3) {
			int_number = "";
		} else if (CallConfig.isServerNumber(number)) {
			int_number = "5007";
		} else if (number.startsWith("00+") || number.startsWith("+00") || number.indexOf("++") > -1) {
			int_number = "";
		} else if (number.length() <= 5) {
			if (number.startsWith("+")) {
				if (ResourceUtils.isNumber(number.substring(1))) {
					int_number = number;
				} else {
					int_number = "";
				}
			} else if (ResourceUtils.isNumber(number)) {
				int_number = number;
			} else {
				int_number = "";
			}
		} else {
			int_number = number;
		}

		return int_number;
	}

	public static boolean isChineseMobile(String sNumber) {
		boolean match = false;
		if (sNumber != null) {
			// Trims, removes every - and +, then strips one leading 86, or else 0086, and requires
			// 11 characters with a mobile prefix. So +86-13812345678 becomes 13812345678 and
			// matches.
			String try_number = sNumber.trim();
			try_number = StringUtil.replace(try_number, "-", "");
			try_number = StringUtil.replace(try_number, "+", "");
			if (try_number.startsWith("86")) {
				try_number = try_number.substring(2);
			} else if (try_number.startsWith("0086")) {
				try_number = try_number.substring(4);
			}
			match = try_number.length() == 11 && (
					try_number.startsWith("13")
					|| try_number.startsWith("15")
					|| try_number.startsWith("18")
					|| try_number.startsWith("14")
					|| try_number.startsWith("17"));
		}
		return match;
	}

	/**
	 * Uses the same prefix test as isMobileNumber with no minimum length.
	 */
	public static boolean isMobile(String number) {
		return isMobileNumber(number, false);
	}
}
