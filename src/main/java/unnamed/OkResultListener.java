/*
 * Closes the editor's activity when the message dialog reports the ok choice; any other choice
 * leaves the page open.
 */
package unnamed;

class OkResultListener implements MessageDialogListener {
	
	final ContactEditView page;
	
	OkResultListener(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onButtonClick(ActionChoice choice, MessageDialog messageDialog, Object data1, Object data2) {
		if (ActionChoice.ok.equals(choice)) {
			page.getEntityActivity().finish();
		}
	}
}
