package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Color 色值的常用操作
 */
public class ColorUtils {

	/**
	 * 根据字符串"#xxxxxx"解析出颜色,如果发生异常,一律返回黑色
	 * 
	 * @param colorString
	 *            src string
	 * @return if happen exception,return Color.black
	 */
	public static int parseColor(String colorString) {
		return parseColor(colorString, Color.BLACK);
	}

	/**
	 * 根据字符串"#xxxxxx"解析出颜色,发生异常返回defaultColor指定的颜色
	 * 
	 * @param colorString
	 *            src
	 * @param defaultColor
	 *            if happen exception,return defaultColor
	 * @return color
	 */
	public static int parseColor(String colorString, int defaultColor) {
		try {
			// Any exception, including one for a malformed string, returns defaultColor instead of
			// propagating.
			return Color.parseColor(colorString);
		} catch (Exception e) {
			return defaultColor;
		}
	}

	/**
	 * 基于指定颜色创建颜色 <br>
	 * 当state_pressed||state_focused时返回pColor<br>
	 * 其他情况返回nColor
	 * 
	 * @param nColor
	 *            normalColor
	 * @param pColor
	 *            pressedColor
	 * 
	 * @return the created color state list.
	 */
	public static ColorStateList createColorStateList(int nColor, int pColor) { // normal,pressed
		int[][] states = new int[3][];
		// colors[i] pairs with states[i]. The list uses the first matching entry, so pressed and
		// focused must come before the fallback.
		int[] colors = new int[] { pColor, pColor, nColor };

		int i = 0;
		states[i++] = new int[] { android.R.attr.state_pressed };
		states[i++] = new int[] { android.R.attr.state_focused };
		// A spec whose first value is 0 matches every state, so this entry is the default and must
		// stay last.
		states[i++] = new int[] { 0 };

		return new ColorStateList(states, colors);
	}

	/**
	 * 创建按下状态的效果Drawable,<br>
	 * if (state_pressed) return pressedDrawable<br>
	 * if (state_focused) return pressedDrawable<br>
	 * if (state_pressed && state_window_focused) return pressedDrawable<br>
	 * return normalDrawable;
	 * 
	 * @param normalDrawable
	 *            正常状态的Drawable
	 * @param pressedDrawable
	 *            按下状态的Drawable
	 * @return StateListDrawable
	 */
	public static StateListDrawable createStateDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		stateDrawable.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
		stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_window_focused }, pressedDrawable);
		// The empty set matches any state. StateListDrawable picks the first match, so this must
		// remain the last entry.
		stateDrawable.addState(new int[] {}, normalDrawable);
		return stateDrawable;
	}

	/**
	 * 基于指定颜色生成按钮状态
	 */
	public static StateListDrawable createColorStateDrawable(int normalColor, int pressedColor) {
		int[][] stateSpec = new int[3][];
		int i = 0;
		stateSpec[i++] = new int[] { android.R.attr.state_pressed };
		stateSpec[i++] = new int[] { android.R.attr.state_focused };
		// A leading 0 matches any state, so this is the fallback and must be added last.
		stateSpec[i++] = new int[] { 0 };// default

		StateListDrawable colorStateDrawable = new StateListDrawable();
		colorStateDrawable.addState(stateSpec[0], new ColorDrawable(pressedColor));
		colorStateDrawable.addState(stateSpec[1], new ColorDrawable(pressedColor));
		colorStateDrawable.addState(stateSpec[2], new ColorDrawable(normalColor));
		return colorStateDrawable;
	}
}
