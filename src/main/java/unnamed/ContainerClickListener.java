/*
 * Click handler that calls showInput on the shared SelectInputContainer, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public class ContainerClickListener implements View.OnClickListener {
    final SelectInputContainer container;

    public ContainerClickListener(SelectInputContainer container) {
        this.container = container;
    }

    public void onClick(View v) {
        this.container.showInput();
    }
}
