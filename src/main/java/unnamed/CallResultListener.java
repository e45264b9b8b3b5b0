/*
 * Handles an activity result for the fast-dial page. It acts only when the second argument is 1111
 * and the third is not 0. It then saves the contact taken from the returned extras into the slot
 * held in selectedIndex, and refreshes that cell.
 */
package unnamed;

import android.content.Intent;

class CallResultListener implements TaskCallback {
    final FastCallView view;
    CallResultListener(FastCallView view) {
        this.view = view;
    }

    @Override
    public void onResult(TaskMessage message) {
        Intent intent = (Intent)message.getArg1();
        String code = String.valueOf(message.getArg2());
        String index = String.valueOf(message.getArg3());
        // Both arguments are compared as strings, so a third argument of 0 drops the result before
        // anything is read.
        if(!"0".equals(index)){
            // 1111 is the request code MenuActionListener passes when it starts the phone-list
            // picker.
            if(String.valueOf(1111).equals(code)){
                try {
                    if(intent != null){
                		PhoneContact phoneContact = new PhoneContact();
                		// selectedIndex is set by MenuActionListener before the picker starts; it
                		// holds the slot number, counted from 1.
                		phoneContact.m_number = view.selectedIndex;
                		phoneContact.m_phoneNumber = intent.getStringExtra("phone"); 
                		phoneContact.m_showName = intent.getStringExtra("name");
                		// A missing uid extra leaves the contact id at 0.
                		phoneContact.m_contactId = intent.getLongExtra("uid", 0L);
                		// The adapter changes only when the save succeeds. Any exception is
                		// logged without updating.
                		if (DialHelper.saveFlashCall(phoneContact, phoneContact.m_number)) {
	                		if (view.adapter != null){
	                			view.adapter.setItem(phoneContact.m_number, phoneContact, 1);
	                		}
                		}
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
    }
}
