/*
 * Checks the phone number typed in GetPasswordView. If it passes, it shows a progress dialog and
 * starts the find-password task with GetPasswordCallback.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class SubmitClickListener2 implements View.OnClickListener {
    final GetPasswordView controller;

    SubmitClickListener2(GetPasswordView getPasswordView) {
        this.controller = getPasswordView;
    }

    @Override
    public void onClick(View view) {
        // Trimmed first, so " 12345 " becomes "12345", which has length 5 and gets the too-short
        // message, while "123456" passes.
        String phone = this.controller.phoneInput.getText().toString().trim();
        // Both failure cases show a message, return focus to the field, hide the keyboard and
        // start no request.
        if (StringUtil.isNullOrEmpty(phone)) {
            this.controller.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(R.string.view_user_getpwd_input_tip).show();
            this.controller.phoneInput.requestFocus();
            ResourceUtils.hideKeyboard(this.controller.getActivity(), this.controller.phoneInput);
        } else if (phone.length() < 6) {
            this.controller.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(R.string.view_user_getpwd_sumit_num_error).show();
            this.controller.phoneInput.requestFocus();
            ResourceUtils.hideKeyboard(this.controller.getActivity(), this.controller.phoneInput);
        } else {
            this.controller.getEntityActivity().getShareDialog().setTitle(R.string.view_user_getpwd_sumit_tip);
            // Not cancelable, so it stays open until GetPasswordCallback cancels it when the
            // result arrives.
            this.controller.getEntityActivity().getShareDialog().setCancelable(false);
            this.controller.getEntityActivity().getShareDialog().show();
            TaskRunner request = new TaskRunner();
            // The phone number travels as arg1 of this message, which GetPasswordCallback reads in
            // its request step.
            request.pushSecondResult(new TaskMessage(phone));
            request.setListeners(this.controller.callback2, this.controller.callback2);
            request.startSecondary();
        }
    }
}
