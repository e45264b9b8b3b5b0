/*
 * Periodic task that keeps a ToastDialog on screen. Each run applies pending text and icon changes
 * and re-shows the toast; while advance() allows, it reposts itself on the owner's handler after
 * one interval.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

class ToastUpdater implements Runnable {

    final ToastDialog owner;
    
    ToastUpdater(ToastDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Stops once cancel() has cleared visible. Since cancel() also nulls the toast, the code
        // below always has a toast.
        if(!owner.visible) { return; }

        if(owner.textChanged) {
            owner.textChanged = false;
            // When custom is true the toast is the platform text toast, so its own setText is
            // used; otherwise the text view is found by id.
            if(owner.custom) {
                owner.toast.setText(owner.text);
            } else {
                ((TextView)owner.toast.getView().findViewById(R.id.widgetview_dialogs_toast_text)).setText(owner.text);
            }
        }
        if(!owner.loading) {
            if(owner.iconChanged) {
                owner.iconChanged = false;
                if (owner.content != null) {
                    if (owner.icon == null) {
                        owner.icon = (ImageView) owner.toast.getView()
                                .findViewById(R.id.widgetview_dialogs_toast_ico);
                    }
                    if (!ToastDialog.setIcon(owner.icon, owner.content)) {
                        owner.icon = null;
                    }
                }
            }
        }
        
        owner.toast.show();
        if (owner.advance()) {
            owner.handler.postDelayed(owner.updater, owner.interval);
        }
    }

}
