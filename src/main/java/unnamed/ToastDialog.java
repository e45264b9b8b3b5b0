/*
 * Shows a short message, optionally with an icon or a loading indicator, as an Android Toast kept
 * on screen for a chosen time. setText, setStyle and similar setters record values and set change
 * flags. show() builds the toast, from the inflated toast layout or, when custom is true, from the
 * platform text toast, and posts a ToastUpdater on the main looper. The updater re-shows the toast
 * every interval, applies pending text and icon changes, and calls advance(), which counts elapsed
 * time and cancels at the end; cancel() stops the updater and drops the toast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenor.packet_b.R;

// 基于Toast的提示窗，按刷新间隔反复显示直到时长用完
public class ToastDialog
{
    /**
     * Set by show() and cleared only by cancel(), together with toast, so while it is false toast
     * is null.
     */
    boolean visible = false;
    
    Context context;
    Toast toast = null;
    /**
     * Icon source passed to setIcon: a resource id, Drawable, Bitmap or file path.
     */
    Object content = null;
    Handler handler = null;
    int layoutRes = 0;
    
    long duration = 2 * 1000; // 毫秒
    int interval = 200; // 刷新间隔，毫秒
    long elapsed = 0; // 毫秒
    boolean custom = false;
    
    String text = null;
    boolean loading = false;
    boolean paused = false;
    
    ImageView icon = null;
    private boolean bottom = false;
    private boolean transparent = false;
    
    Runnable updater = null;
    
    boolean textChanged = false;
    boolean iconChanged = false;
    
    public ToastDialog(Context context, boolean custom)
    {
        this.context = context;
        layoutRes = R.layout.widgetview_dialogs_toast;
        this.custom = custom;
    }
    
    private static Toast makeToast(Context context, String text, int duration)
    {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Matches on the exact runtime class, except for Drawable, where any subclass is matched.
     * Returns false for unhandled types and for a path with no existing file; callers then drop
     * their icon reference. A null value throws.
     */
    public static boolean setIcon(ImageView icon, Object value) {
        if(value.getClass() == Integer.class)
        {
            icon.setImageResource((Integer)value);
        }
        else if(value instanceof Drawable)
        {
            icon.setImageDrawable((Drawable)value);
        }
        else if(value.getClass() == Bitmap.class)
        {
            icon.setImageBitmap((Bitmap)value);
        }
        else if(value.getClass() == String.class)
        {
            if(FileUtil.getFileIfExists((String)value) == null) {
                return false;
            }
            icon.setImageBitmap(BitmapFactory.decodeFile((String)value));
        }
        else {
            return false;
        }
        return true;
    }
    
    /**
     * Adds one interval per updater run and cancels once another step would pass duration. With
     * 2000 and 200, elapsed reaches 2000 on the tenth run and the eleventh run cancels; a duration
     * of 0 never ends.
     */
    final boolean advance() {
        if(duration != 0) {
            if(elapsed + interval > duration) {
                cancel();
                return false;
            }
            
            elapsed += interval;
        }
        return true;
    }
    
    public ToastDialog setTextRes(int textRes) {
        // A non-positive id sets the text to an empty string.
        return setText(textRes > 0 ? ResourceUtils.getString2(textRes) : "");
    }
    
    public ToastDialog setText(String text) {
        this.text = text;
        this.textChanged = true;
        return this;
    }
    
    public ToastDialog setMessage(String text) {
        return setText(text);
    }
    
    public ToastDialog setMessage(int textRes) {
        return setTextRes(textRes);
    }
    
    public ToastDialog setStyle(MessageType style) {

        // Every style clears content, so a later show() adds no icon. Only LoadIng turns on the
        // loading indicator.
        switch(style) {
        case Error: 
        case Warning: 
        case General: 
        case LoadIng:
            content = null;
            break;
        default: 
            content = null;
            break;
        }
        
        if(style == MessageType.LoadIng) {
            loading = true;
        } else {
            loading = false;
        }
        
        iconChanged = true;
        return this;
    }
    
    /**
     * Zero keeps the toast up until cancel(), and a negative value falls back to one second. A
     * repeat call with zero while an open-ended toast is visible returns early, leaving pending
     * text and icon changes for the updater to apply to the running toast.
     */
    public void show(long milliseconds) {
        if(visible && milliseconds == 0 && this.duration == milliseconds) {
            return; // keep counting down
        }
        // The flags are cleared because the toast built below already reflects the current text
        // and icon.
        iconChanged = textChanged = false;
        if(milliseconds < 0) {
            milliseconds = 1 * 1000; // negative: fall back to one second
        }

        duration = milliseconds;
        elapsed = 0l;
        
        // cancel() also nulls toast, so the block below rebuilds the toast on every show that gets
        // this far.
        if(visible) {
            cancel();
        }
        visible = true;
        if(toast == null) {
            if(!custom) {
                toast = new Toast(context);
                View layout = inflateLayout(layoutRes);
                // In loading mode the spinner shows and icon is left as it was. Otherwise the icon
                // view is used only when content is set.
                if(loading) {
                    layout.findViewById(R.id.widgetview_dialogs_toast_load).setVisibility(View.VISIBLE);
                } else {
                    layout.findViewById(R.id.widgetview_dialogs_toast_load).setVisibility(View.GONE);
                    if (content != null) {
                        icon = (ImageView) layout.findViewById(R.id.widgetview_dialogs_toast_ico);
                        if (!setIcon(icon, content)) {
                            icon = null;
                        }
                    } else {
                        icon = null;
                    }
                }
                TextView textview_dialogs_toast_text = (TextView) layout.findViewById(R.id.widgetview_dialogs_toast_text);
                textview_dialogs_toast_text.setText(text);
                if(transparent) {
                    layout.setBackgroundDrawable(null);
                    textview_dialogs_toast_text.setTextColor(ResourceUtils
                            .getColor2(R.color.white));
                }
                LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) textview_dialogs_toast_text
                        .getLayoutParams();
                if (tlp == null) {
                    tlp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    try {
                        textview_dialogs_toast_text.setLayoutParams(tlp);
                    } catch (Exception ex) {
                    }
                }
                // Text at least as wide as maxWidth() is capped to that width so it wraps; shorter
                // text keeps WRAP_CONTENT.
                if (ScreenUtil.measureTextWidth(text,
                        textview_dialogs_toast_text.getPaint()) >= maxWidth()) {
                    tlp.width = maxWidth();
                } else {
                    tlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                toast.setView(layout);
            } else {
                // The platform toast's view is cast to LinearLayout, and an icon is inserted
                // before the text at index 0 in horizontal orientation.
                toast = makeToast(context, text, Toast.LENGTH_SHORT);
                LinearLayout layout = (LinearLayout) toast.getView();
                if (transparent) {
                    layout.setBackgroundDrawable(null);
                }
                if(!loading && content != null) {
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    icon = new ImageView(context);
                    if(setIcon(icon, content)) {
                        layout.addView(icon, 0);
                    } else {
                        icon = null;
                    }
                }
            }
            if(bottom) {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 2, 2);
            } else {
                toast.setGravity(Gravity.CENTER_VERTICAL, 2, 2);
            }
        }
        
        // Each toast.show() lasts only LENGTH_SHORT, and the updater's repeated show() calls keep
        // the toast visible for the full duration.
        toast.setDuration(Toast.LENGTH_SHORT);

        if(handler == null) {
            // Bound to the main looper so the updater touches the toast views on the UI thread,
            // whichever thread calls show().
            handler = new Handler(Looper.getMainLooper());
        }
        
        if(updater == null) {
            // One updater is reused; cancel() removes its pending posts before the next show()
            // posts it again.
            updater = new ToastUpdater(ToastDialog.this);
        }
        
        handler.postDelayed(updater, interval);
        toast.show();
    }

    public boolean isCustom() {
        return custom;
    }

    int maxWidth() {
        // Screen content width minus twice a scaled 18.
        return ScreenUtil.getContentWidth() - ScreenUtil.scalePixels(18 * 2);
    }
    
    public void showSeconds(int seconds) {
        // Seconds are widened to long before the multiply, so large values do not overflow int.
        show(seconds * 1000l);
    }
    
    public View inflateLayout(int layout_id) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null) {
            return null;
        } else {
            return inflater.inflate(layout_id, null);
        }
    }
    
    public void showDefault() {
        show(2 * 1000l);
    }
    
    public void show() {
        showDefault();
    }
    
    public void dismiss() {
        cancel();
    }
    
    public void cancel() {
        // Each step checks for null, so calling this when nothing is shown only resets the flags.
        visible = false;
        elapsed = 0l;
        if (handler != null && updater != null) {
            handler.removeCallbacks(updater);
        }
        if(toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
