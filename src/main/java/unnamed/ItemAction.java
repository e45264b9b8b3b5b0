package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A view placed in a ListDialog row that handles its own row's click and is released with the
 * dialog.
 */
public abstract class ItemAction extends LinearLayout {

    public ItemAction(Context context) {
        super(context);
    }

    public abstract void notifyStatusChanged();

    public abstract void unregisterStatusReceiver();
}
