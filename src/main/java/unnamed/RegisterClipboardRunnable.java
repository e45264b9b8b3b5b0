/*
 * Prefills the registration username with the device's phone number in normalized form when one is
 * available, then moves the cursor to the end. A failure while placing the cursor is ignored, so
 * the text stays set.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiRegister;

public class RegisterClipboardRunnable implements Runnable {

    final UiRegister register;

    public RegisterClipboardRunnable(UiRegister uiRegister) {
        this.register = uiRegister;
    }


    public void run() {
        String phoneNumber = PhoneStateHelper.getPhoneNumber(this.register);
        if (!StringUtil.isEmpty(phoneNumber)) {
            String normalizePhone = PhoneNumbers.normalizePhone(phoneNumber);
            UiRegister.getUsernameEdit(this.register).setText(normalizePhone);
            try {
                UiRegister.getUsernameEdit(this.register).setSelection(UiRegister.getUsernameEdit(this.register).getText().length());
            } catch (Exception e) {
            }
        }
    }
}
