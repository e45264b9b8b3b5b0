/*
 * Runs the choice from the list shown by AppDialogUtil.showAddContactDialog. Item 1 opens the
 * contact editor prefilled with the stored name and phone, item 2 opens contact selection, and
 * other indexes do nothing.
 */
package unnamed;

import android.content.Intent;

final class ContactDialogListener implements OnItemActionListener {

    final String name;
    final String phone;

    ContactDialogListener(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    @Override
    public void onAction(int index, ListDialog sender, Object arg1, Object arg2) {

        boolean isAddNew = index == 1;
        boolean isAddExist = index == 2;

        if (isAddNew) {
            Intent intent = IntentFactory.buildFullContactIntent(0, 0L, name, 2,
                    5, phone, null);
            // Screens are started from the list dialog's own context.
            ViewLauncher.startView(ViewType.VContactEdit, sender.getContext(), intent);
        } else if (isAddExist) {
            ViewLauncher.startView(ViewType.VSelectContact, sender.getContext(),
                    IntentFactory.buildSimPhoneIntent(name, false));
        }
    }
}
