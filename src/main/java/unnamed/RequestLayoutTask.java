package unnamed;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/**
 * Runnable that calls requestLayout on the shared container's scroll view each time it runs.
 */
public class RequestLayoutTask implements Runnable {
    final SelectInputContainer container;

    public RequestLayoutTask(SelectInputContainer container) {
        this.container = container;
    }

    public void run() {
        container.scrollView.requestLayout();
    }
}
