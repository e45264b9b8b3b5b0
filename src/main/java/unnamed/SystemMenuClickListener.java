/*
 * Cancels the system menu dialog when its root layout is clicked.
 */
package unnamed;

import android.view.View;

class SystemMenuClickListener implements View.OnClickListener{

	final SystemMenuDialog dialog;
	SystemMenuClickListener(SystemMenuDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		this.dialog.cancel();
	}
}
