/*
 * Runnable that scrolls the shared container's scroll view to its bottom with
 * fullScroll(FOCUS_DOWN) each time it runs.
 */
package unnamed;

import android.widget.ScrollView;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public class ScrollToBottomTask implements Runnable {
    final SelectInputContainer container;

    public ScrollToBottomTask(SelectInputContainer container) {
        this.container = container;
    }

    public void run() {
        container.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
