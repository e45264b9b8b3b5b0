/*
 * Click handler that calls showInput on the shared SelectInputContainer and ignores which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public class ContainerButtonClickListener implements View.OnClickListener {
    final SelectInputContainer container;

    public ContainerButtonClickListener(SelectInputContainer container) {
        this.container = container;
    }

    public void onClick(View v) {
        container.showInput();
    }
}
