/*
 * Carries out the choice made in a fast-dial slot menu, after storing the chosen slot in
 * selectedIndex. Choice 1 opens the phone-list picker with request code 1111. Choice 2 opens the
 * manual input dialog. Choice 3 clears the slot and posts a what-1 message so the grid empties it.
 * The menu is closed in every case.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

class MenuActionListener implements OnItemActionListener {
    final ContactItemClickListener2 parent;
    MenuActionListener(ContactItemClickListener2 listener) {
        this.parent = listener;
    }

    public void onAction(int id, ListDialog dialog,Object obj, Object obj1) {
        if(dialog.getData() != null){
            PhoneContact phoneContact = (PhoneContact)dialog.getData();
            if(phoneContact != null){
                parent.owner.selectedIndex = phoneContact.m_number;
                switch (id) {
                case 1:
                	Intent type = IntentFactory.buildPhoneTypeIntent(phoneContact.m_phoneNumber, 2);
                	// 1111 must match the code CallResultListener checks.
                	ViewLauncher.startViewForResult(ViewType.VSelectPhonelist, type, parent.owner.getEntityActivity(), 1111);
                    break;
                case 2:
                	parent.owner.showInputDialog(phoneContact);
                	break;
                case 3:
                	// The what-1 message is sent whatever saveFlashCall returns.
                	DialHelper.saveFlashCall(null, phoneContact.m_number);
                	Message tt = new Message();
					tt.what = 1;
					tt.obj = phoneContact;
					parent.owner.handler.sendMessage(tt);
                	break;
                }
            }
        }
        dialog.cancel();
    }
}
