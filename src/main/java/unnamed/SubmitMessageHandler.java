/*
 * Applies MusicSubmitView's upload results on the handler's thread. Messages 10 and 11 each cancel
 * the progress dialog, then 10 shows a text dialog and 11 a message dialog; message 1 clears the
 * chosen contacts, and message 0 finishes the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SubmitMessageHandler extends Handler {
    final MusicSubmitView owner;

    SubmitMessageHandler(MusicSubmitView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.getEntityActivity().finish();
                break;
            case 1:
                owner.contactContainer.removeAllViews();
                break;
            case 10:
                owner.getEntityActivity().getShareDialog().cancel();
                // msg.obj must be non-null for messages 10 and 11, since toString is called on it.
                AppDialogUtil.showTextDialog(owner.getEntityActivity(), msg.obj.toString());
                break;
            case 11:
                owner.getEntityActivity().getShareDialog().cancel();
                AppDialogUtil.showMessageDialog(owner.getEntityActivity(), msg.obj.toString());
                break;
            default:
                break;
        }
    }
}
