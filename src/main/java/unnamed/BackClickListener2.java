/*
 * Back button handler: marks the view inactive, empties the app list if it still exists, then
 * finishes the hosting activity.
 */
package unnamed;

import android.view.View;

class BackClickListener2 implements android.view.View.OnClickListener {
	final AdWallAppManagerView owner;

	@Override
	public void onClick(View view) {
		owner.active = false;
		if (owner.appList != null)
			owner.appList.clear();
		owner.getEntityActivity().finish();
	}

	BackClickListener2(AdWallAppManagerView view) {
		owner= view;
	}
}
