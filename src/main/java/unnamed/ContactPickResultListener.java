package unnamed;

import android.app.Activity;
import android.content.Intent;

class ContactPickResultListener implements TaskCallback {
    final MusicSubmitView owner;

    ContactPickResultListener(MusicSubmitView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(TaskMessage msg) {
        int aciton = ((Integer)msg.getResultCode()).intValue();
        // Only request code 100, from openContactPicker, is handled, and only when at least one
        // phone is returned. A missing or mismatched names array is handled
        // by addContacts.
        if (aciton == Activity.RESULT_OK) {
            aciton = ((Integer)msg.getRequestCode()).intValue();
            if (aciton == 100) {
                Intent intent = (Intent)msg.getData();
                String[] phones = intent.getStringArrayExtra("phones");
                if (phones != null && phones.length > 0) {
                    String[] names = intent.getStringArrayExtra("names");
                    owner.addContacts(phones, names);
                }
            }
        }
    }
}
