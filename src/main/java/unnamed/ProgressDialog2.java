/*
 * Shows a standalone progress dialog whose only text is a message view inflated from a layout, and
 * setTitle writes into that view rather than a window title. The window attributes are applied at
 * construction, and show logs failures instead of throwing them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

public class ProgressDialog2 extends Dialog {
    private Context context;
    private TextView textView = null;
    private LinearLayout layout = null;
    private Window window = null;
    private Object tag = null;

    public ProgressDialog2(Context context) {
        super(context, R.style.dialogbase);
        this.context = context;
        this.window = getWindow();
        // With a null context no layout is built, and setTitle calls then do nothing.
        if (this.layout == null && this.context != null) {
            this.layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.widgetview_dialogs_progress, null);
            this.textView = (TextView) this.layout.findViewById(R.id.widgetiew_dialogs_progress_text);
        }
        centerWindow();
    }

    public void centerWindow() {
        // Full opacity and gravity 17 are written straight to the window through
        // applyLayoutParams.
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.alpha = 1.0f;
        attributes.gravity = 17;
        applyLayoutParams(attributes);
    }

    public void applyLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.window.setAttributes(layoutParams);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        // The dialog is made cancelable first, so the cancel goes through even if
        // setCancelable(false) was called earlier.
        setCancelable(true);
        super.cancel();
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        super.dismiss();
    }

    @Override // android.app.Dialog
    public void hide() {
        super.hide();
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView. Without the window title, setTitle writes to
        // the progress text instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(this.layout);
    }

    @Override // android.app.Dialog
    public void setTitle(int i) {
        if (this.layout != null) {
            // Resolves the string through ResourceUtils.getString2 and reuses the CharSequence
            // overload, where null becomes empty text.
            setTitle(ResourceUtils.getString2(i));
        }
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence charSequence) {
        if (this.layout != null) {
            if (charSequence != null) {
                this.textView.setText(charSequence.toString());
            } else {
                this.textView.setText("");
            }
        }
    }

    @Override // android.app.Dialog
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
