/*
 * Runs the voice upload for the joined phone numbers and posts the outcome to owner.handler rather
 * than touching views itself.
 */
package unnamed;

class SubmitTaskCallback implements TaskCallback {
    final String phone;
    final MusicSubmitView owner;

    SubmitTaskCallback(MusicSubmitView owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onResult(TaskMessage msg) {
        // The last argument is true whenever mid is above 0; when mid is 0 it is the opposite of
        // the local flag.
        HttpResult rs = ApiRequests.uploadVoice(phone, owner.mid, owner.path, owner.mid > 0 ? true : !owner.local);
        if (rs.success) {
            if (rs.isCmdOk()) {
                owner.handler.sendMessage(owner.handler.obtainMessage(10, rs.getContent()));
                // After a successful command, message 1 clears the contacts two seconds after the
                // result dialog is posted.
                owner.handler.sendEmptyMessageDelayed(1, 2000L);
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(11, rs.getContent()));
            }
        } else {
            owner.handler.sendMessage(owner.handler.obtainMessage(11, rs.text));
        }
        // Reset only after the messages are queued, which lets submit run again.
        owner.submitting = false;
    }

}
