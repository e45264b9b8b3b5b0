/*
 * Handles long presses on the dial title bar. On the input field it builds a ListDialog titled
 * with the clipboard text. The dialog offers copy and cut (ids 0 and 1) when the input has text
 * and paste (id 2) when the clipboard has text, and DialClipboardMenuListener carries out the
 * choice. On the delete button, the long press clears the input.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainDial;

import java.util.ArrayList;

public class DialInputLongClickListener implements View.OnLongClickListener {

    final MainDial dial;

    public DialInputLongClickListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_input_edit:
                boolean showDialog;
                CharSequence clipboard = StringUtil.getClipboardText();
                // The dialog appears if either the clipboard or the input has text. For example,
                // an empty input with clipboard text gives a dialog with paste only, and when both
                // are empty nothing appears.
                if ((clipboard == null || clipboard.length() <= 0) && MainDial.getDialInput(dial).getText().length() <= 0) {
                    showDialog = false;
                } else {
                    showDialog = true;
                }
                if (showDialog) {
                    ArrayList<DialogButton> buttons = new ArrayList<DialogButton>(4);
                    if (!(view.getId() == R.id.view_title_text || MainDial.getDialInput(dial).getText().length() <= 0)) {
                        buttons.add(new DialogButton(0, ResourceUtils.getString2(R.string.clipboard_copy)));
                        buttons.add(new DialogButton(1, ResourceUtils.getString2(R.string.clipboard_cut)));
                    }
                    if (clipboard != null && clipboard.length() > 0) {
                        buttons.add(new DialogButton(2, ResourceUtils.getString2(R.string.clipboard_save)));
                    }
                    ListDialog clipboardDialog = new ListDialog(dial);
                    clipboardDialog.setTitle(clipboard);
                    clipboardDialog.setItems(buttons, true);
                    clipboardDialog.setOnItemActionListener(new DialClipboardMenuListener(this));
                    clipboardDialog.show();
                    break;
                }
                break;
            case R.id.view_title_delete_input:
                MainDial.clearDialInput(dial);
                break;
        }
        // Returning false leaves the long press unconsumed, so the view's own long-click handling
        // can still run.
        return false;
    }
}
