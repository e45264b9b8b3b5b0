/*
 * Back-key callback for the ad wall host page: whatever result it receives, it finishes the
 * hosting activity.
 */
package unnamed;

class AdwallBackListener
		implements TaskCallback {
	final AdwallMainView view;

	AdwallBackListener(AdwallMainView paramAdwallMainView) {
		this.view = paramAdwallMainView;
	}

	@Override
	public void onResult(TaskMessage paramTaskMessage) {
		this.view.getEntityActivity().finish();
	}
}
