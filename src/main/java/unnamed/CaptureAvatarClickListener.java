/*
 * Reserves a fresh temporary media path before opening the avatar picker, so a camera result can
 * later be cropped from that path.
 */
package unnamed;

import android.view.View;

class CaptureAvatarClickListener implements View.OnClickListener {
	
	final ContactEditView page;
	
	CaptureAvatarClickListener(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onClick(View v) {
		page.cameraPath = StorageManager.newTempMediaPath();
		page.showAvatarPicker();
	}
}
