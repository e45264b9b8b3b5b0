/*
 * Back key callback that does the same as the back button: marks the view inactive, clears the
 * list and finishes the activity.
 */
package unnamed;

class FinishListener implements TaskCallback {
	final AdWallAppManagerView owner;

	@Override
	public void onResult(TaskMessage message) {
		owner.active = false;
		if (owner.appList != null)
			owner.appList.clear();
		owner.getEntityActivity().finish();
	}

	FinishListener(AdWallAppManagerView view) {
		owner= view;
	}
}
