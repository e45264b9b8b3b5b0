package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * String helpers: emptiness tests, parsing with a default, join/split and the clipboard.
 */
public class StringUtil {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(CharSequence s) {
		return isEmpty(s);
	}

	public static boolean isEmptyString(CharSequence s) {
		return isEmpty(s);
	}

	/** null, or nothing but white space */
	public static boolean isBlank(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	/** def when s is null or not an integer */
	public static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static int toInt(String s, int def) {
		return parseInt(s, def);
	}

	public static Integer toInteger(String s, Integer def) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static Integer toInteger(String s) {
		return toInteger(s, Integer.valueOf(0));
	}

	/** def when s is null or not an integer */
	public static long parseLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long toLong(String s, long def) {
		return parseLong(s, def);
	}

	public static long toLong(String s) {
		return parseLong(s, 0L);
	}

	/** "1" or "true" is true, as the stores write booleans */
	public static boolean parseBoolean(String s) {
		return ResourceUtils.toBoolean(s).booleanValue();
	}

	/** The items' strings joined with sep; null for a null list. */
	public static String join(Collection items, String sep) {
		if (items == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Iterator it = items.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append(sep);
			}
		}
		return sb.toString();
	}

	/** The array's items as a list; an empty list for null. */
	public static ArrayList join(Object[] items) {
		return items == null ? new ArrayList() : new ArrayList(Arrays.asList(items));
	}

	/** Literal replacement; null stays null. */
	public static String replace(String s, String target, String replacement) {
		return s == null ? null : s.replace(target, replacement);
	}

	/** Regular-expression replacement; null stays null. */
	public static String replaceAll(String s, String regex, String replacement) {
		return s == null ? null : s.replaceAll(regex, replacement);
	}

	/** null for empty input */
	public static String[] split(String s, String regex) {
		return isEmpty(s) ? null : s.split(regex);
	}

	/** Never null: an empty list for empty input. */
	public static ArrayList<String> splitToList(String s, String regex) {
		ArrayList<String> list = new ArrayList<String>();
		if (!isEmpty(s)) {
			list.addAll(Arrays.asList(s.split(regex)));
		}
		return list;
	}

	/** s as a number with the given decimals ("12.5", 2 gives "12.50"); def when s is no number. */
	public static String formatNumber(String s, float def, int decimals) {
		float value;
		try {
			value = Float.parseFloat(s.trim());
		} catch (Exception e) {
			value = def;
		}
		StringBuilder pattern = new StringBuilder("0");
		if (decimals > 0) {
			pattern.append('.');
			for (int i = 0; i < decimals; i++) {
				pattern.append('0');
			}
		}
		return new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.US)).format(value);
	}

	public static String formatDecimal(String s, float def, int decimals) {
		return formatNumber(s, def, decimals);
	}

	/** The segments of s separated by the literal sep (a product title and its colours, one per segment). */
	public static ArrayList<String> splitOn(String s, String sep) {
		return splitToList(s, java.util.regex.Pattern.quote(sep));
	}

	public static CharSequence getClipboardText() {
		ClipboardManager cm = (ClipboardManager) AppBootstrap.app.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		return (clip == null || clip.getItemCount() == 0) ? null : clip.getItemAt(0).getText();
	}

	public static void setClipboardText(String text) {
		ClipboardManager cm = (ClipboardManager) AppBootstrap.app.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
