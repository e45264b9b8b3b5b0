/*
 * Handles results of activities launched from the record view, dispatching on the request code in
 * arg2 once arg3 is RESULT_OK. Code 100 carries picked phone numbers and hands them to saveRecord.
 * Code 101 carries a chosen audio file: its id and path are stored on the view, and then preview
 * playback starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dalnenor.packet_b.R;

class PickResultListener implements TaskCallback
{
    PickResultListener (RecordView self) { this.self = self; }
    final RecordView self;
    @Override
    public void onResult (TaskMessage message)
    {
        // Any cancelled or failed result is dropped, whichever request code it carries.
        if (((Integer)message.getArg3()) != Activity.RESULT_OK)
            return;

        // 100: phone numbers picked for sending
        if (((Integer)message.getArg2()) == 100)
        {
            Intent data  = (Intent)message.getArg1();
            String value = data.getStringExtra("phones");
            // An empty or missing phones extra shows a message and saves nothing.
            if (StringUtil.isEmpty(value))
            {
                AppDialogUtil.showMessageDialog(self.getActivity(), ResourceUtils.getString2(R.string.record_sumbit_count));
                return;
            }

            self.saveRecord(data.getStringExtra("phones"));
        }

        // 101: audio file picked
        if (((Integer)message.getArg2()) == 101)
        {
            Intent data = (Intent)(message.getArg1() == null ? null : (Intent) message.getArg1());
            if (data == null)
                return;

            self.startTime = data.getLongExtra("id", 0L);
            self.lastPath  = data.getStringExtra("path");

            // A positive id gives playMode 2 and a missing or zero id gives playMode 1.
            // PlayerListener sets mode 0 for fresh recordings, which is the mode the upload later
            // checks.
            if (self.startTime > 0L)
                self.playMode = 2;
            else
                self.playMode = 1;

            // startTime and playMode are already updated even when the path is empty and playback
            // is skipped.
            if (StringUtil.isEmpty(self.lastPath))
                return;

            self.timerText.setText(DateUtil.formatDuration(0));
            self.setRecordIcon(false);
            self.setTryPlayIcon(true);
            self.startPlay(self.lastPath, false);
            return;
        }
    }
}
