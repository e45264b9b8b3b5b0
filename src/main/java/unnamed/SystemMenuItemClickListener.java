/*
 * On a grid tap, sends the item's listener a TaskMessage holding the position and the item,
 * provided both the item and its listener exist. The dialog is then cancelled either way.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SystemMenuItemClickListener implements AdapterView.OnItemClickListener{

	final SystemMenuDialog dialog;
	SystemMenuItemClickListener(SystemMenuDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		ActionItem item = this.dialog.adapter.getMenuItem(position);
		if (item != null && item.listener != null)
		{
			item.listener.onResult(new TaskMessage(Integer.valueOf(position), item));
		}
		this.dialog.cancel();
	}
}
