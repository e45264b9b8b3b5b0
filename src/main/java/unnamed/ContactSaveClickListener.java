/*
 * Checks the editor before saving. It reloads the page's edited items, then requires a non-empty
 * name and at least one phone entry, showing a notice when either is missing. When both are
 * present it disables save, shows a loading dialog kept in imageLoader, and starts a background
 * task. The page's loadListener serves as both of that task's listeners.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class ContactSaveClickListener implements View.OnClickListener {
	
	final ContactEditView page;
	
	ContactSaveClickListener(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onClick(View v) {
		page.reloadItems();
		page.name = page.nameEdit.getText().toString();
		if (StringUtil.isEmpty(page.name)) {
			page.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(ResourceUtils.getString2(R.string.contact_edit_input_name)).showDefault();
		} else if (page.phoneCopy == null || page.phoneCopy.size() <= 0) {
			page.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(ResourceUtils.getString2(R.string.contact_edit_input_number)).showDefault();
		} else {
			// Re-enabled by handler message 0 if the save fails.
			page.saveButton.setEnabled(false);
			page.imageLoader = new ToastDialog(page.getEntityActivity(), false);
			page.imageLoader.setText(ResourceUtils.getString2(R.string.contact_edit_input_save));
			page.imageLoader.setStyle(MessageType.LoadIng);
			page.imageLoader.showSeconds(0);
			TaskRunner task = new TaskRunner();
			task.setListeners(page.loadListener, page.loadListener);
			task.startSecondary();
		}
	}
}
