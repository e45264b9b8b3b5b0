/*
 * Triggers the page's onSave when a task result's first argument is 4; other values are ignored.
 */
package unnamed;

class ReloadOnEventListener implements TaskCallback {
	
	final ContactEditView page;
	
	ReloadOnEventListener(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onResult(TaskMessage message) {
		if (4 == ((Integer) message.getArg1()).intValue()) {
			page.onSave();
		}
	}
}
