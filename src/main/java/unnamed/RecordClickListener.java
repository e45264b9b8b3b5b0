/*
 * Routes clicks on the record view's title bar and panel buttons. Back closes the activity. Go
 * needs a non-empty path and a nonzero level on the entry found by id -1; otherwise it sends the
 * user to phone binding instead of calling pickPhone. Try-play toggles the MediaPlayer for picked
 * files or the recorder's own playback for recordings, and the record button starts or stops
 * recording. Each start or stop is guarded by a Boolean flag set inside synchronized, so a repeat
 * tap is ignored until PlayerListener clears the flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalnenor.packet_b.R;

class RecordClickListener implements View.OnClickListener
{
    RecordClickListener (RecordView self) { this.self = self; }
    final RecordView self;
    @Override
    public void onClick (View view)
    {
        switch (view.getId())
        {
            case R.id.view_title_back_button:
                self.getActivity().finish();
                break;

            case R.id.view_title_go_button:
                if (! StringUtil.isEmpty(self.lastPath))
                {
                    BlacklistEntry entry = BlacklistDao.findById(-1);
                    // With no entry or level 0, the phone binding view opens with a check-model
                    // intent and a hint is shown; the phone picker is not reached.
                    if (null == entry || entry.level == 0)
                    {
                        Intent intent = IntentFactory.buildCheckModelIntent(false, 0);
                        ViewLauncher.startView(ViewType.VBindPhone, (Context) self.getActivity(), intent);
                        AppDialogUtil.showTextDialog(self.getActivity(), ResourceUtils.getString2(R.string.record_sumbit_bind_phone));
                        break;
                    }

                    self.pickPhone();
                }
                else
                {
                    AppDialogUtil.showMessageDialog(self.getActivity(),
                            ResourceUtils.getString2(R.string.record_sumbit_error));
                }

                break;

            case R.id.view_record_get_audio_layout:
                self.selectAudio(false);
                break;

            case R.id.view_record_try_play_layout:
                // Picked files (playMode 1 or 2) are previewed through self.player, and nothing
                // happens when it is null. Only recordings (mode 0) use the recorder playback
                // below.
                if (self.playMode != 0)
                {

                    if (self.player != null)
                    {
                        if (self.player.isPlaying())
                        {
                            self.player.stop();
                            self.setTryPlayState(false);
                        }
                        else
                        {
                            self.player.start();
                            self.setTryPlayState(true);
                        }
                    }

                    break;
                }

                if (self.isPlaying)
                {
                    self.isPlaying = false;
                    self.recorder.stopPlaying();
                    self.setTryPlayState(false);
                }
                else
                {
                    if (! StringUtil.isEmpty(self.lastPath))
                    {
                        // stopLock stays set while playback runs and is cleared by PlayerListener
                        // when the play state reports -1 or 2, so taps in between do nothing.
                        synchronized (self.stopLock)
                        {
                            if ((Boolean) self.stopLock)
                                break;
                            else
                                self.stopLock = true;
                        }

                        self.isPlaying = true;
                        self.setTryPlayState(true);
                        self.recorder.play(self.lastPath);
                        self.setMonitor(true);
                    }
                    else
                    {
                        // With no path there is nothing to play; the flag is cleared so a later
                        // tap with a path can start.
                        self.stopLock = false;
                    }
                }

                break;

            case R.id.view_record_reco_layout:
                if (self.isRecording)
                {
                    // playingLock blocks a second stop request until onRecordFinished resets it to
                    // false.
                    synchronized (self.playingLock)
                    {
                        if ((Boolean) self.playingLock)
                            break;
                        else
                            self.playingLock = true;
                    }

                    self.setRecordingState(true);
                    self.recorder.stopRecording();
                }
                else
                {
                    // startedFlag keeps a double tap from starting two recordings;
                    // onRecordFinished clears it together with isRecording.
                    synchronized (self.startedFlag)
                    {
                        if ((Boolean) self.startedFlag)
                            break;
                        else
                            self.startedFlag = true;
                    }

                    self.stopPlay();

                    self.isRecording = true;
                    self.setRecordIcon(true);
                    self.setTryPlayIcon(false);
                    self.recorder.startRecording();
                }

                break;
        }
    }
}
