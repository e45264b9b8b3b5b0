/*
 * Turns message codes from the background loader into view changes on the thread that created the
 * handler. Code 1 hides the first-load spinner, 2 refreshes the adapter and shows the list, 3
 * hides the footer spinner, and 4 shows the empty text when appList is null or empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;

import android.view.View;
class AdWallHandler extends Handler {
	final AdWallAppManagerView owner;

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			if (owner.appList == null
					|| (owner.appList != null && owner.appList.size() <= 0)) {
				owner.emptyView.setVisibility(View.VISIBLE);
				owner.appListView.setVisibility(View.GONE);
				owner.emptyView.setText(ResourceUtils.formatString(
						R.string.adwall_list_no_data,
						new Object[] { ResourceUtils
								.getString2(R.string.adwall_tab_menu_down) }));
			}
			break;

		case 1:
			owner.childLoading.setVisibility(View.GONE);
			break;

		case 3:
			owner.setProcessVisible(owner.footerLoading, false);
			break;

		case 2:
			if (owner.appAdapter != null)
				owner.appAdapter.refresh();
			if (owner.appListView.getVisibility() != 0)
				owner.appListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	AdWallHandler(AdWallAppManagerView view) {
		super();
		owner = view;
	}
}
