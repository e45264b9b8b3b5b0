/*
 * Wraps resource lookups on the application context with fallbacks instead of exceptions, and adds
 * helpers for size formatting, flag strings and the soft keyboard. The lookups share one rule: an
 * id of -1, or no application object, returns the fallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * 将字串,色值,资源ID的基本操作全部整合到一起,简化操作
 */
public class ResourceUtils {

	/** 获得Color */
	public static int getColor2(int colorId) {
		return getColorOrDefault(colorId, Color.WHITE);
	}

	/**
	 * 返回指定id的颜色,如果有任何异常都返回defaultColor
	 */
	public static int getColorOrDefault(int colorId, int defaultColor) {
		// A missing resource gives defaultColor; getColor2 passes white as that fallback.
		int nReturnColor = defaultColor;
		if (colorId != -1) {
			if (AppBootstrap.app != null) {
				try {
					nReturnColor = AppBootstrap.app.getResources().getColor(colorId);
				} catch (Resources.NotFoundException e) {
					nReturnColor = defaultColor;
				}
			}
		}
		return nReturnColor;
	}

	/** 获得String */
	public static String getString2(int stringId) {
		// The fallback is the empty string, so formatString and getStringPair still produce text
		// when an id is missing.
		String str = "";
		if (stringId != -1) {
			if (AppBootstrap.app != null) {
				try {
					str = AppBootstrap.app.getResources().getString(stringId);
				} catch (Resources.NotFoundException e) {
					str = "";
				}
			}
		}
		return str;
	}

	/**
	 * 用另一个字串资源作为参数格式化字串
	 * 
	 * @param stringId
	 * @param arg1Id
	 * @return
	 */
	public static String getFormattedString(int stringId, int arg1Id) {
		return formatString(stringId, getString2(arg1Id));
	}

	/** 获得图片 */
	public static Drawable getDrawable2(int resId) {
		Drawable d = null;
		if (resId != -1) {
			if (AppBootstrap.app != null) {
				try {
					d = AppBootstrap.app.getResources().getDrawable(resId);
				} catch (Resources.NotFoundException e) {
					d = null;
				}
			}
		}
		return d;
	}

	/** 将字串的占位符替换 */
	public static String formatString(int res, Object... as_format) {
		return String.format(getString2(res), as_format);
	}

	/** Whether the text of value is a number */
	public static Boolean isNumber(Object value) {
		return isNumber(value, false);
	}

	public static Boolean isNumber(Object value, boolean allowNegative) {
		// null or an empty string is false regardless of allowNegative.
		if (value == null || value.toString().equals("")) {
			return Boolean.valueOf(false);
		}
		return Boolean.valueOf(TextMatcher.isNumeric(value.toString(), allowNegative));

	}

	/** "1"或"true"为true,否则为false */
	public static Boolean toBoolean(String value) {
		// Case-sensitive exact match, so "TRUE" or " 1" give false.
		if (value == null || !(value.equals("1") || value.equals("true"))) {
			return Boolean.valueOf(false);
		}
		return Boolean.valueOf(true);
	}

	/** 通过资源ID获取Bitmap */
	public static Bitmap getBitmap(int iconResID) {
		return BitmapUtils.drawableToBitmap(getDrawable2(iconResID));
	}

	/**
	 * 格式化文件大小的显示
	 * 
	 * @param fileLength
	 *            文件的长度(单位byte)
	 * @return 格式化后的字符串
	 */
	public static String formatSize(long fileLength) {
		// At 1 MiB or more the size is shown in MiB, rounded half-up to two places: 1,572,864
		// bytes gives "1.50M". Below that, integer division truncates kilobytes: 500,000 bytes
		// gives "488kb" and 1,000 bytes gives "0kb".
		double nTotalLength = 0;
		String strLength = "";
		int mLen = (int) ((fileLength / 1024) / 1024);// 文件长度,mb

		if (mLen > 0) {
			nTotalLength = ((double) fileLength / (double) 1024) / (double) 1024;
			BigDecimal b = new BigDecimal(nTotalLength);
			strLength = b.setScale(2, BigDecimal.ROUND_HALF_UP) + "M";
		} else {
			strLength = (int) (fileLength / 1024) + "kb";
		}
		return strLength;
	}

	/**
	 * 禁用弹出的软键盘 edittext
	 */
	public static void setNoSoftInput(Activity activity, EditText edittext) {
		// On SDK 10 and below, soft input is turned off through the input type. Later versions
		// keep the type and install EditTextTouchListener, which clears it only while a touch is
		// handled.
		if (Integer.valueOf(Build.VERSION.SDK) <= 10) {
			edittext.setInputType(InputType.TYPE_NULL);
		} else {
			edittext.setOnTouchListener(new EditTextTouchListener(edittext));
		}
	}

	public static void hideKeyboard(Activity activity, EditText edittext) {
		// The keyboard is hidden only when the window's softInputMode is not 2 and the input
		// method manager reports itself active.
		if ((activity != null) && (activity.getWindow().getAttributes().softInputMode != 2)) {
			InputMethodManager lInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if ((lInputMethodManager != null) && (lInputMethodManager.isActive())) {
				lInputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public static void showKeyboardDelayed(Context activity, View view) {
		try {
			// The keyboard is toggled 500 ms after posting, on the view's thread; a failure to
			// post is logged.
			view.postDelayed(new ShowKeyboardRunnable(activity), 500);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	// 取Color的状态
	public static ColorStateList getColorStateList(int colorResId) {
		ColorStateList colorList = null;
		XmlResourceParser xrp = null;
		try {
			// Any failure, including a missing resource, yields a single-colour black list, and
			// the parser is closed in every case.
			xrp = AppBootstrap.app.getResources().getXml(colorResId);
			colorList = ColorStateList.createFromXml(AppBootstrap.app.getResources(), xrp);
		} catch (Exception e) {
			colorList = ColorStateList.valueOf(Color.BLACK);
		} finally {
			if (xrp != null) {
				xrp.close();
			}
		}
		return colorList;
	}

	/**
	 * 拼接两段字符串
	 */
	public static String getStringPair(int leftResId, int rightResId) {
		return getString2(leftResId) + getString2(rightResId);
	}
}
