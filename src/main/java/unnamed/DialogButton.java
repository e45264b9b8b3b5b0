/*
 * Describes one dialog button: an id, text and hint, colors, gravity, flags for dismissing,
 * enabling and showing, an optional attached view and free-form data slots.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

public class DialogButton {
    public int id = 0;
    public String text = "";
    public String hint = "";
    public int textColor = 0;
    public int bgColor = 0;
    public int gravity = 0;
    public boolean dismissOnClick = false;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean attached = false;
    public TipKey animation = TipKey.NONE;
    public View view = null;
    public Class viewClass = null;
    public Object tag = null;
    public Object data = null;
    public Object extra = null;

    public DialogButton(int id, String text) {
        // The shorter constructors pass a null hint and a gravity of 0.
        this(id, text, null, 0);
    }

    public DialogButton(int id, String text, String hint) {
        this(id, text, hint, 0);
    }

    public DialogButton(int id, String text, String hint, int gravity) {
        this.id = id;
        this.text = text;
        this.hint = hint;
        this.gravity = gravity;
    }

    public static DialogButton createCancel() {
        // Builds a button with id -5007 and the cancel label.
        return createButton(-5007);
    }

    public static DialogButton createButton(int id) {
        // Whatever id is given, the text is always the dialog_cancel string.
        return new DialogButton(id, ResourceUtils.getString2(R.string.dialog_cancel));
    }

    public void setView(View view) {
        this.view = view;
        // The view must not be null, since its class is read here; attached becomes true.
        this.viewClass = view.getClass();
        this.attached = true;
    }
}
