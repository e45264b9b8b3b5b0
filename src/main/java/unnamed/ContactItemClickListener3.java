/*
 * Opens an editor for the tapped contact and closes the picker. Type 0 contacts open the contact
 * edit view with the picker's phone. Any other type opens the SIM contact edit view with the
 * contact's type, name and phone. Taps on positions without a contact do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener3 implements android.widget.AdapterView.OnItemClickListener {
   final ContactSelectView2 owner;
   ContactItemClickListener3(ContactSelectView2 view)
   {
      this.owner = view;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      ContactList contact = (ContactList)this.owner.adapter.getContactAt(position);
      if(contact != null) {
         Intent intent;
         if(contact.type == 0) {
            intent = IntentFactory.buildContactIntentWithPhone(1, Long.valueOf(contact.id), this.owner.phone, 1, 5);
            ViewLauncher.startView(ViewType.VContactEdit, this.owner.getEntityActivity(), intent);
         } else {
            intent = IntentFactory.buildSimIntent(Long.valueOf(contact.id), contact.type, contact.name, this.owner.phone);
            ViewLauncher.startView(ViewType.VSimContactEdit, this.owner.getEntityActivity(), intent);
         }

         // Finishes the picker after starting the editor.
         this.owner.getActivity().finish();
      }

   }
}
