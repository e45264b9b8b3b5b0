/*
 * Receives recorder and player callbacks for the record view and turns them into view state and
 * handler messages. Progress ticks post a formatted time as message 1 and can stop recording past
 * a limit. A finished recording stores its path and switches playMode to 0, and play-state events
 * clear or set isPlaying. Flags shared with RecordClickListener (playingLock, startedFlag,
 * stopLock) are released here so the next tap is accepted.
 */
package unnamed;

import android.os.Handler;

class PlayerListener implements VoiceListener
{
    PlayerListener(RecordView self)
    {
        this.self = self;
    }

    final RecordView self;

    @Override
    public void onProgress(VoiceRecorder player, long timeCount)
    {
        if (null == self.timerText)
            return;

        // timeCount arrives in milliseconds and is converted to whole seconds before formatting
        // and the limit check; for example, 4500 becomes 4.
        timeCount /= 1000L;
        Handler handler = self.handler;
        if (handler == null)
            return;

        handler.sendMessage(handler.obtainMessage(1, DateUtil.formatDuration(timeCount)));
        if (timeCount > 4000L)
        {
            // playingLock is the same flag the record button's stop takes, so only one of the two
            // paths calls stopRecording per recording.
            synchronized (self.playingLock)
            {
                if ((Boolean) self.playingLock)
                    return;
                else
                    self.playingLock = true;
            }

            self.setRecordingState(true);
            self.recorder.stopRecording();
        }
    }

    @Override
    public void onRecordFinished(VoiceRecorder recorder, boolean success)
    {
        self.playTask = recorder;

        if (success)
        {
            self.lastPath = self.playTask.getOutputPath();
            self.playMode = 0;
            self.handler.sendEmptyMessage(3);
        }

        self.handler.sendEmptyMessage(2);
        self.playingLock  = false;
        self.startedFlag  = false;
        self.isRecording  = false;

    }

    @Override
    public void onPlayState(VoicePlayer player, int eventType)
    {
        switch (eventType)
        {
            // Both -1 and 2 end playback; message 4 carries true only for 2.
            case -1:
            case 2:
                self.isPlaying = false;
                self.stopLock  = false;
                self.handler.sendMessage(self.handler.obtainMessage(4, eventType == 2));
                break;

            case 1:
                self.isPlaying = true;
                break;
        }
    }
}
