/*
 * Shows the delete confirmation for a long-pressed contact row and always reports the long press
 * as consumed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.MainContact;

public class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainContact contact;

    public ContactItemLongClickListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterVi, View vi, int rowIndex, long id) {
        // With the header on, a long press on row 0 is consumed without action, and other rows
        // drop by one to index the adapter, so row 1 becomes 0.
        if (contact.headerEnabled) {
            if (rowIndex == 0) {
                return true;
            }
            rowIndex--;
        }
        contact.showDeleteConfirm(rowIndex);
        return true;
    }
}
