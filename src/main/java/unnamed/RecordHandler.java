/*
 * Applies record view UI updates posted from listener and upload callbacks, keyed on msg.what.
 * Codes 1 through 5 update the timer text and the record and try-play icons. Codes 10 and 11 close
 * the share dialog and show the server's text, as a text dialog on success or a message dialog on
 * failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler
{
    RecordHandler (RecordView self) { this.self = self; }
    final RecordView self;
    @Override
    public void handleMessage (Message msg)
    {
        switch (msg.what)
        {
            // Code 5 follows a successful upload and puts the panel back to a zeroed timer with
            // both icons off.
            case 5:
                self.timerText.setText(DateUtil.formatDuration(0));
                self.setTryPlayIcon(false);
                self.setRecordIcon(false);
                break;

            case 1:
                self.timerText.setText(msg.obj.toString());
                break;

            case 2:
                self.setRecordIcon(false);
                self.setRecordingState(false);
                break;

            case 3:
                self.setTryPlayIcon(true);
                self.setTryPlayState(false);
                break;

            case 4:
                // msg.obj is the Boolean sent by PlayerListener: true only when playback ended
                // with state 2.
                boolean playing = (Boolean)msg.obj;
                self.setTryPlayState(false);
                self.setTryPlayIcon(playing);
                break;

            case 10:
                self.getEntityActivity().getShareDialog().cancel();
                AppDialogUtil.showTextDialog(self.getActivity(), msg.obj.toString());
                break;

            case 11:
                self.getEntityActivity().getShareDialog().cancel();
                AppDialogUtil.showMessageDialog(self.getActivity(), msg.obj.toString());
                break;
        }
    }
}
