/*
 * Acts on save outcomes for the contact editor on this handler's looper thread. Message 0
 * re-enables the save button and shows the save-failed notice. Message 2 cancels the progress
 * dialog, if one exists, and closes the activity. Other codes, such as 1, are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;

class ContactEditHandler extends Handler {
	
	final ContactEditView page;
	
	ContactEditHandler(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				page.saveButton.setEnabled(true);
 				page.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(ResourceUtils.getString2(R.string.contact_edit_save_defaile)).showDefault();
				break;
			}
			case 2: {
				if (page.imageLoader != null) {
					page.imageLoader.cancel();
	            }
	            page.getEntityActivity().finish();
				break;
			}
		}
	}
}
