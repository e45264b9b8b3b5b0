package unnamed;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Places phone numbers: the province and city of a fixed-line area code, the carrier of a mobile
 * number, or the country of an international number. The table is the asset "number_area", one
 * "area code=province,city" or "mobile prefix=carrier" entry a line.
 */
public class NumberParser {
	static HashMap areas = new HashMap();
	static HashMap carriers = new HashMap();
	static HashMap cache = new HashMap();

	public static void init() {
		synchronized (areas) {
			if (areas.size() > 0) {
				return;
			}
			try {
				InputStream is = AppBootstrap.app.getAssets().open("number_area");
				String text = FileUtil.readString(is, "UTF-8");
				is.close();
				String[] lines = text.split("\n");
				for (int i = 0; i < lines.length; i++) {
					int split = lines[i].indexOf('=');
					if (split > 0) {
						String key = lines[i].substring(0, split);
						String[] names = lines[i].substring(split + 1).trim().split(",");
						if (key.startsWith("0")) {
							areas.put(key, names);
						} else {
							carriers.put(key, names[0]);
						}
					}
				}
			} catch (Exception e) {
				Logger2.logException(e);
			}
		}
	}

	/**
	 * Drops the cached result of one number, or of all numbers when number is null.
	 */
	public static void resetNumber(String number) {
		synchronized (cache) {
			if (number == null) {
				cache.clear();
			} else {
				cache.remove(number);
			}
		}
	}

	public static ParsedNumber parseNumber(String number) {
		return parseNumber(number, false);
	}

	/**
	 * partial places a number still being typed by its first digits; otherwise a mobile number
	 * needs 11 digits and a fixed-line number 7 after its area code.
	 */
	public static ParsedNumber parseNumber(String number, boolean partial) {
		String key = number + partial;
		synchronized (cache) {
			if (cache.containsKey(key)) {
				return (ParsedNumber) cache.get(key);
			}
		}
		init();
		ParsedNumber result = new ParsedNumber();
		String n = PhoneNumbers.digitsOnly(number, true);
		if (n.startsWith("+86") || n.startsWith("0086")) {
			n = PhoneNumbers.stripCountryCode(n);
		}
		if (n.startsWith("+") || n.startsWith("00")) {
			result = parseCountryCode(n);
		} else if (n.length() >= 3 && PhoneNumbers.isMobileNumber(n, !partial) && carriers.containsKey(n.substring(0, 3))) {
			result.status = "0";
			result.suffix = (String) carriers.get(n.substring(0, 3));
		} else if (n.startsWith("0") && n.length() > 2) {
			int length = getAreaCodeLength(n);
			String[] names = n.length() >= length ? (String[]) areas.get(n.substring(0, length)) : null;
			if (names != null && (partial || n.length() >= length + 7)) {
				result.status = "0";
				result.prefix = names[0];
				result.area = names.length > 1 ? names[1] : "";
			}
		}
		synchronized (cache) {
			cache.put(key, result);
		}
		return result;
	}

	/**
	 * The country whose code begins the number, for example "+1", "001" or "0044 20 ...".
	 */
	public static ParsedNumber parseCountryCode(String code) {
		ParsedNumber result = new ParsedNumber();
		String digits = PhoneNumbers.stripPrefix(PhoneNumbers.digitsOnly(code, true));
		for (int i = 1; i <= 4 && i <= digits.length(); i++) {
			CountryEntry country = CountryCodes.getCountry(digits.substring(0, i));
			if (country != null) {
				result.status = "0";
				result.prefix = country.name;
				break;
			}
		}
		return result;
	}

	/**
	 * Length of a Chinese area code with its leading "0": 010 and 020 to 029 have three digits,
	 * the others four.
	 */
	public static int getAreaCodeLength(String number) {
		return (number.length() > 1 && (number.charAt(1) == '1' || number.charAt(1) == '2')) ? 3 : 4;
	}
}
