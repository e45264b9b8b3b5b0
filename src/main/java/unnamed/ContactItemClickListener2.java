/*
 * Opens an action menu when a fast-dial grid cell is tapped. The slot number is the position plus
 * 1. The menu offers pick-contact (1) and type-in (2), and adds clear (3) only when the slot
 * already holds a contact. The slot's contact, or a new empty one, is attached to the dialog so
 * MenuActionListener can read it back.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener {
    final FastCallView owner;
    ContactItemClickListener2(FastCallView view) {
        this.owner = view;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        int index = position + 1;//快拨号码从1开始
        PhoneContact phoneContact = DialHelper.getFlashCallInfo(index);
        ArrayList<DialogButton> list = new ArrayList<DialogButton>();
        DialogButton action1 = new DialogButton(
                1, ResourceUtils.getString2(R.string.ui_view_fash_call_select_contact));
        DialogButton action2 = new DialogButton(
                2,ResourceUtils.getString2(R.string.ui_view_fash_call_user_input));
		list.add(action1);
		list.add(action2);
		// When getFlashCallInfo returns null the slot is treated as empty: there is no clear
		// option and a fresh PhoneContact carries the slot number instead.
		if(phoneContact != null){
            DialogButton action3 = new DialogButton( 
            		3, ResourceUtils.getString2(R.string.ui_view_fash_call_clear));
			list.add(action3);
        }else{
            phoneContact = new PhoneContact();
        }
		// For example, position 0 gives slot 1. It is set on existing contacts too, so the dialog
		// data always names the tapped slot.
		phoneContact.m_number = index;
        ListDialog listDialog = new ListDialog(owner.getEntityActivity());
        listDialog.setTitle(R.string.ui_view_fash_call_select_menu);
        listDialog.setItems(list,true);
        listDialog.setData(phoneContact);
        listDialog.setOnItemActionListener(new MenuActionListener(this));
        listDialog.show();
        
    }
}
