/*
 * Handles taps on the ListDialog operate bar by reporting the selected item to itemListener, then
 * closes the dialog when dismissOnClick allows.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class OperateClickListener implements View.OnClickListener {
    final ListDialog owner;

    OperateClickListener(ListDialog listDialog) {
        this.owner = listDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the operate layout's id is handled; taps from any other view do nothing.
        switch (view.getId()) {
            case R.id.widgetview_dialoglistmenu_operate:
                try {
                    if (this.owner.itemListener != null && this.owner.selectedItem != null) {
                        this.owner.itemListener.onAction(this.owner.selectedItem.id, this.owner, this.owner.selectedItem, null);
                    }
                    // A disabled selected item keeps the dialog open. After a logged exception the
                    // dismissOnClick rule still applies.
                    if (this.owner.selectedItem != null) {
                        if (!this.owner.selectedItem.enabled) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                if (this.owner.dismissOnClick) {
                    this.owner.cancel();
                }
                return;
            default:
                return;
        }
    }
}
