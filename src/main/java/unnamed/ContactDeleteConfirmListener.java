/*
 * Handles the answer to the delete-confirmation dialog. Only the ok choice deletes, passing the
 * dialog's ContactList data to the MainContact reached through the menu listener that created this
 * one.
 */
package unnamed;

class ContactDeleteConfirmListener implements MessageDialogListener {
    final ContactItemMenuListener listener;

    ContactDeleteConfirmListener(ContactItemMenuListener menuListener) {
        listener = menuListener;
    }

    @Override
    public void onButtonClick(ActionChoice choice, MessageDialog messageDialog, Object object, Object obj) {
        if (choice.equals(ActionChoice.ok)) {
            listener.contact.deleteContact((ContactList) messageDialog.getData());
        }
    }
}
