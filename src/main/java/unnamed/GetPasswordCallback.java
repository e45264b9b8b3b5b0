/*
 * Runs the find-password request started by SubmitClickListener2 and shows its outcome. The same
 * object is registered as both listeners of the task, so fromMessage tells the request step from
 * the result step.
 */
package unnamed;

class GetPasswordCallback implements TaskCallback {
    final GetPasswordView controller;

    GetPasswordCallback(GetPasswordView getPasswordView) {
        this.controller = getPasswordView;
    }

    @Override
    public void onResult(TaskMessage serr) {
        if (!serr.fromMessage) {
            // arg1 holds the trimmed phone number pushed by the submit listener. The HttpResult is
            // pushed to the owning task as arg1 of a new message, which the result branch reads.
            HttpResult result = ApiRequests.findPassword(serr.getArg1().toString());
            serr.getOwner().pushResult(new TaskMessage(result, serr.getArg1().toString()));
            serr.getOwner().cancel();
            return;
        }
        // Closes the non-cancelable progress dialog shown on submit before the result is reported.
        this.controller.getEntityActivity().getShareDialog().cancel();
        HttpResult re = (HttpResult) serr.getArg1();
        // On success the response content shows for 2 seconds; on failure re.text is shown in a
        // message dialog.
        if (re.success) {
            this.controller.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(re.getContent()).showSeconds(2);
        } else {
            AppDialogUtil.showMessageDialog(this.controller.getEntityActivity(), re.text);
        }
    }

}
