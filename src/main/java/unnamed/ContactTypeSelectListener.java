/*
 * Handles a pick in the field-kind dialog: marks the page as adding, then calls its add routine
 * with the chosen button's id.
 */
package unnamed;

class ContactTypeSelectListener implements OnItemActionListener {
	
	final ContactTypeClickListener owner;
	
	ContactTypeSelectListener(ContactTypeClickListener view) {
		this.owner = view;
	}

	@Override
	public void onAction(int position, ListDialog dialog, Object data1, Object data2) {
		DialogButton type = dialog.findItemById(position);
    	owner.page.isAdd = true;
    	ContactEditView.callOnAddClick(owner.page, false, type.id);
	}
}
