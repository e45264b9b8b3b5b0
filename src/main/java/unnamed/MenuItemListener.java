/*
 * Handles the row menu opened by showAppMenu. Choice 0 opens the app detail view for the dialog's
 * AppRef id. Choice 1 opens an OK/cancel confirmation that carries the same AppRef, and
 * DeleteConfirmListener handles its OK.
 */
package unnamed;

import android.content.Context;

import com.dalnenor.packet_b.R;

class MenuItemListener implements OnItemActionListener {
	final AdWallAppManagerView owner;

	@Override
	public void onAction(int i, ListDialog dialog, Object obj, Object obj1) {
		AppRef app = (AppRef) dialog.getData();
		switch (i) {
		case 0:
			ViewLauncher.startView(ViewType.VAdWallAppShow,
					(Context) owner.getEntityActivity(),
					IntentFactory.buildIdIntent(app.id));
			break;

		case 1:
			MessageDialog confirmDialog = new MessageDialog(owner.getEntityActivity());
			confirmDialog.setData(app);
			confirmDialog.setTitle(R.string.diao_title_string);
			confirmDialog.setMessage(ResourceUtils
					.getString2(R.string.adwall_app_manager_menu_del_chose));
			confirmDialog.setButtonMode(ButtonType.ok_cancel, new DeleteConfirmListener(this));
			confirmDialog.show();
			break;
		}
	}

	MenuItemListener(AdWallAppManagerView view) {
		owner= view;
	}
}
