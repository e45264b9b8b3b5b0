/*
 * Handles the delete confirmation. On OK it removes the shown contact, and on success it
 * broadcasts code 5007 with index -1, closes the page and shows a success message; a failed
 * removal only shows an error. Any other choice does nothing.
 */
package unnamed;

import android.content.Intent;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

class DeleteConfirmListener2 implements MessageDialogListener {
	final ContactInfoView owner;

	DeleteConfirmListener2(ContactInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(final ActionChoice actionChoice, MessageDialog dialog, Object params1, Object params2) {
		if (ActionChoice.ok.equals(actionChoice)) {
			// The removal runs between unregister and register, and register runs whether or not
			// the removal succeeded.
			SyncManager.unregister();
			boolean rs = SyncManager.getInstance().removeRecord(owner.contact);
			SyncManager.register();
			if (rs) {
				Intent intent = new Intent(BRExt.contactName);
				intent.putExtra("nofince", 5007);
				intent.putExtra("index", -1);
				BRExt.sendAttested(AppBootstrap.app, intent);
				owner.getEntityActivity().finish();
				AppDialogUtil.showTextDialog(AppBootstrap.app, ResourceUtils.getString2(R.string.contact_delete_contact_success));
			} else
				AppDialogUtil.showTextDialog(AppBootstrap.app, ResourceUtils.getString2(R.string.contact_delete_contact_error));
		}
	}

}
