/*
 * Handles the buttons of the manual fast-dial entry dialog. On OK it checks the typed number and
 * stores it with the name on the dialog's contact. If the save succeeds, it posts a what-0 message
 * so the grid shows the slot's new contact.
 */
package unnamed;

import android.os.Message;
import android.widget.EditText;

import com.dalnenor.packet_b.R;

/**
 * 保存拨号菜单
 *
 */
class InputDialogListener implements MessageDialogListener {
	final EditText etNumber;
	final EditText etName;
	final FastCallView owner;

	InputDialogListener(FastCallView owner, EditText etNumber, EditText etName) {
		this.owner = owner;
		this.etNumber = etNumber;
		this.etName = etName;
	}

	@Override
	public void onButtonClick(ActionChoice id, MessageDialog dlg, Object attr1, Object attr2) {
		if (dlg.getData() != null) {
			PhoneContact phoneContact = (PhoneContact) dlg.getData();
			if (id.equals(ActionChoice.ok)) {
				String phoneNumber = etNumber.getText().toString();
				String phoneName = etName.getText().toString();
				// Empty numbers and numbers shorter than 3 characters show a message and keep the
				// dialog open; for example, "12" is rejected and "123" is accepted.
				if (StringUtil.isEmpty(phoneNumber)) {
					owner.getEntityActivity().getLoadingDialog(false).setMessage(R.string.ui_view_fash_call_input_empty).show(1);
				} else if (phoneNumber.length() < 3) {
					owner.getEntityActivity().getLoadingDialog(false).setMessage(R.string.ui_view_fash_call_input_error).show(1);
				} else {
					phoneContact.m_phoneNumber = phoneNumber;
					phoneContact.m_showName = phoneName;
					if(DialHelper.saveFlashCall(phoneContact, phoneContact.m_number)){
						Message tt = new Message();
						tt.what = 0;
						tt.obj = phoneContact;
						owner.handler.sendMessage(tt);
					}
					// The dialog closes even when saveFlashCall returns false; only the grid
					// update is skipped then.
					dlg.cancel();
				}
			}
		}
	}
}
