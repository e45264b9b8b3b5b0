/*
 * Dispatches search bar events to MainContact by the code i. Code 0 scrolls to the letter in obj,
 * -1 calls scrollToLetter with false and no letter, 1 scrolls to the keyword in obj at the Integer
 * in obj2, 2 jumps to the top and clears the letter bar, and 3 selects the Integer row in obj2.
 * Other codes are ignored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

public class ContactSearchCallback implements QuadValueListener {
    final MainContact contact;

    public ContactSearchCallback(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onValues(int i, Object obj, Object obj2, Object obj3) {
        if (i == 0) {
            MainContact.scrollToLetter(contact, true, obj.toString());
        } else if (i == 2) {
            MainContact.getContactList(contact).setSelection(0);
            MainContact.getLetterBar(contact).setPinyTextList(null);
        } else if (i == -1) {
            MainContact.scrollToLetter(contact, false, null);
        } else if (i == 1) {
            MainContact.scrollToKeyword(contact, obj.toString(), ((Integer) obj2).intValue());
        } else if (i == 3) {
            MainContact.getContactList(contact).setSelection(((Integer) obj2).intValue());
        }
    }
}
