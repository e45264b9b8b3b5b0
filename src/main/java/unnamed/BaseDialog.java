package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.dalnenor.packet_b.R;

/**
 * Base of the app's dialogs. Keeps the owner context and window, and one payload object that the
 * button listeners read back (the contact, app, update info or result the dialog is about).
 */
public class BaseDialog extends Dialog {
    protected Context ownerContext;
    protected Window window;
    protected boolean iconShown = false;
    private Object data = null;

    public BaseDialog(Context context) {
        this(context, R.style.dialogbase);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.ownerContext = context;
        this.window = getWindow();
    }

    public Context getOwnerContext() {
        return ownerContext;
    }

    public void applyLayoutParams(WindowManager.LayoutParams layoutParams) {
        window.setAttributes(layoutParams);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
