package unnamed;

/**
 * Fills in the phone number on the bind phone screen if possible.
 */
class PhoneNumberFiller implements Runnable {

    private final BindPhoneView view;

    PhoneNumberFiller(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // A null or empty result leaves the field as it is. Otherwise the normalized number is
        // filled in and the cursor moved to its end, and any failure there is ignored.
        String phone = PhoneStateHelper.getPhoneNumber(view.getEntityActivity());

        if (!StringUtil.isEmpty(phone)) {
            view.phoneNumInput.setText(PhoneNumbers.normalizePhone(phone));
            try {
                //set cursor to last number
                view.phoneNumInput.setSelection(view.phoneNumInput.getText()
                        .length());
            } catch (Exception e) {
            }
        }
    }
}
