/*
 * Passes the view stored in the clicked view's tag to the shared container's toggleItem; that tag
 * must be a View.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public class TagRemoveClickListener implements View.OnClickListener {
    final SelectInputContainer container;

    public TagRemoveClickListener(SelectInputContainer container) {
        this.container = container;
    }

    public void onClick(View v) {
        View tagview = (View) v.getTag();

        container.toggleItem(tagview);
    }
}
