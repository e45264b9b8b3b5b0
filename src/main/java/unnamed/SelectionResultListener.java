/*
 * Routes an indexed selection to the page. Index 1 applies the chosen position, read from data as
 * an Integer, to the phone line's visibility; index 2 applies it to the email line. Other indexes
 * do nothing.
 */
package unnamed;

class SelectionResultListener implements IndexedValueListener {
	
	final ContactEditView page;
	
	SelectionResultListener(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onIndexedValue(int index, Object data) {
		int position = (Integer) data;
        switch (index) {
            case 1:
            	ContactEditView.callSetViewVisibility(page, position, page.phoneLine);
                break;
            case 2:
            	ContactEditView.callSetViewVisibility(page, position, page.emailLine);
                break;
        }
	}
}
