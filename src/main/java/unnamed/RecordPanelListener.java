package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

/**
 * Record panel of a RecordPage: record or stop, play or stop the recorded clip, send it.
 */
class RecordPanelListener implements View.OnClickListener
{
    RecordPanelListener (RecordPage self) { this.self = self; }
    final RecordPage self;
    @Override
    public void onClick (View view)
    {
        switch (view.getId())
        {
            case R.id.view_record_reco_layout:
                self.toggleRecord();
                break;

            case R.id.view_record_try_play_layout:
                if (self.playing)
                {
                    self.resetPlayback();
                    break;
                }
                if (self.recording || StringUtil.isEmpty(self.sendPath))
                    break;
                // tryPlayLock blocks a second start until onPlayState clears it.
                synchronized (self.tryPlayLock)
                {
                    if ((Boolean) self.tryPlayLock)
                        break;
                    else
                        self.tryPlayLock = true;
                }
                self.recordSession.stop();
                self.playing = true;
                self.setTryPlayPlaying(true);
                self.setAudioMode(true);
                self.recorder.play(self.sendPath);
                break;

            case R.id.view_record_send_layout:
                self.submitItem(false, 0);
                break;
        }
    }
}
