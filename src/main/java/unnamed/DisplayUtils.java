/*
 * Holds shared screen values as static fields: width, height, density and status bar height, along
 * with two reusable LayoutParams. initScreenMetrics fills the screen fields, and
 * ensureScreenMetrics reloads them while either dimension is still not positive. dipToPixels and
 * scalePixels scale by the stored density. getStatusBarHeight looks up the status bar height once
 * and caches it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class DisplayUtils {

    public static ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public static ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Stays 0 until initScreenMetrics succeeds; ensureScreenMetrics treats 0 or below as not
     * loaded.
     */
    public static int screenWidth = 0;

    public static int screenHeight = 0;

    /**
     * Cache for getStatusBarHeight; 0 means not found yet, so the lookup runs again on the next
     * call.
     */
    public static int statusBarHeight = 0;

    /**
     * Defaults to 1.0, so dipToPixels and scalePixels return their input unchanged until
     * initScreenMetrics sets the real density.
     */
    public static float density = 1.0f;


    /**
     * 测量字符串的宽低
     */
    static public float measureTextWidth(String StringSource, TextPaint mTextPaint) {

        float width = 0;
        try {
            // A null paint, or a null or empty string, returns 0 without measuring; any exception
            // from the measurement also gives 0.
            if (mTextPaint == null || StringSource == null || StringSource.length() <= 0) {
                return width;
            }
            width = Layout.getDesiredWidth(StringSource, 0, StringSource.length(), mTextPaint);
            return width;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Delegates to ScreenLayoutHelper.getListWidth and uses none of this class's fields.
     */
    static public int getContentWidth() {
        return ScreenLayoutHelper.getListWidth();
    }

    /**
     * At density 1 the dip is only truncated, so 2.7 gives 2. Otherwise 0.2 is added before
     * truncating: at density 1.5, 10 dip gives 15.2 and then 15, and 3 dip gives 4.7 and then 4.
     */
    static public int dipToPixels(float dip) {
        int result = 0;
        if (DisplayUtils.density == 1)
            result = (int) dip;
        else
            result = (int) (DisplayUtils.density * dip + 0.2f);
        return result;
    }

    /**
     * Same scaling as dipToPixels for a whole pixel count: at density 2.0, 7 gives 14.2 and then
     * 14.
     */
    static public int scalePixels(int pixels) {
        int result = 0;
        if (density != 1)
            result = (int) (pixels * density + 0.2f);
        else
            result = pixels;
        return result;
    }

    /**
     * Metrics come from AppBootstrap.app, and the passed context supplies only the configuration.
     * Any exception is swallowed, so earlier values stay, or 0 on first use.
     */
    public static void initScreenMetrics(Context context) {

        try {
            DisplayMetrics dm = AppBootstrap.app.getResources().getDisplayMetrics();

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;
            Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
            if (mConfiguration != null) {
                int ori = mConfiguration.orientation; //获取屏幕方向
                if (ori != Configuration.ORIENTATION_PORTRAIT) {
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void ensureScreenMetrics() {
        // Reloads when either dimension is 0 or below, using AppBootstrap.app as the context.
        if (screenWidth <= 0 || screenHeight <= 0)
            initScreenMetrics(AppBootstrap.app);
    }

    /**
     * 返回屏幕实际的分辨率
     */
    public static ScreenSize getScreenSize() {
        // Reads the metrics fresh on each call and ignores the cached screenWidth and
        // screenHeight.
        DisplayMetrics dm = AppBootstrap.app.getResources().getDisplayMetrics();
        return new ScreenSize(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        if (statusBarHeight > 0) {
            return statusBarHeight;
        } else {
            try {
                // Reflection reads the internal dimen class's status_bar_height field as a
                // resource id, which is then resolved to pixels. Any failure leaves result at 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                result = AppBootstrap.app.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {

            }
            // Falls back to the intrinsic height of a platform status icon. If that is also 0, the
            // cache stays 0 and the next call tries again.
            if (result <= 0) {
                result = AppBootstrap.app.getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
            }
            statusBarHeight = result;
            return statusBarHeight;
        }
    }

}
