/*
 * When Delete is pressed down, the container holds items and its text input is empty, this
 * listener passes the next-to-last child view to toggleItem. It returns false, so the key event is
 * never consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public class ContainerKeyListener implements View.OnKeyListener {
    final SelectInputContainer container;

    public ContainerKeyListener(SelectInputContainer container) {
        this.container = container;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_DEL == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (this.container.items.size() > 0) {
                    int childCount = container.getChildCount();
                    if (this.container.inputText.getEditableText().length() <= 0) {
                        // This skips the last child; with 3 children it takes index 1. getChildAt
                        // returns null for an index out of range, which the null check covers.
                        View childView = container.getChildAt(childCount - 1 - 1);
                        if (childView != null) {
                            this.container.toggleItem(childView);
                        }
                    }
                }
            }
        }
        return false;
    }
}
