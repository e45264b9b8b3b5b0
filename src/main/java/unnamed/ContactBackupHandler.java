/*
 * Turns the what codes sent by the contact backup callbacks into dialogs on the handler's thread.
 * Codes 0, 1, 3 and 5 close the share dialog and show an error or empty-state message. Code 4
 * closes it, refreshes the local count and shows a one-second success note. Code 6 retitles the
 * still-open dialog with the count in obj, and any other code goes to the base class.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;

class ContactBackupHandler extends Handler {
	final ContactBackupView owner;

	ContactBackupHandler(ContactBackupView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0) {
			owner.getEntityActivity().getShareDialog().cancel();
			AppDialogUtil.showMessageDialog(owner.activity, ResourceUtils.getString2(R.string.contact_backup_down_error));
		} else if(msg.what == 1) {
			owner.getEntityActivity().getShareDialog().cancel();
			AppDialogUtil.showMessageDialog(owner.activity, ResourceUtils.getString2(R.string.contact_backup_down_empty));
		} else if(msg.what == 3) {
			owner.getEntityActivity().getShareDialog().cancel();
			// obj is the server response content sent by the restore callback.
			AppDialogUtil.showMessageDialog(owner.activity, msg.obj.toString());
		} else if(msg.what == 4) {
			owner.getEntityActivity().getShareDialog().cancel();
			owner.showLocalCount();
			owner.getEntityActivity().getLoadingDialog(false).setTextRes(R.string.contact_backup_save_success).showSeconds(1);
		} else if(msg.what == 5) {
			owner.getEntityActivity().getShareDialog().cancel();
			AppDialogUtil.showMessageDialog(owner.activity, ResourceUtils.getString2(R.string.contact_backup_up_empty));
		} else if(msg.what == 6) {
			owner.getEntityActivity().getShareDialog().setTitle(
					ResourceUtils.formatString(R.string.contact_backup_down_data_tip, msg.obj.toString()));
		} else {
			super.handleMessage(msg);
		}
	}
}
