package unnamed;

/**
 * Recorder and clip player events of a RecordPage, passed to its handler.
 */
class RecordPageVoiceListener implements VoiceListener
{
    RecordPageVoiceListener (RecordPage self) { this.self = self; }
    final RecordPage self;

    @Override
    public void onProgress (VoiceRecorder recorder, long timeCount)
    {
        self.handler.sendMessage(self.handler.obtainMessage(1, DateUtil.formatDuration(timeCount / 1000L)));
    }

    @Override
    public void onRecordFinished (VoiceRecorder recorder, boolean success)
    {
        self.recordItem = recorder;
        if (success)
        {
            self.sendPath = recorder.getOutputPath();
            self.handler.sendEmptyMessage(3);
        }
        self.handler.sendEmptyMessage(2);
        self.recording  = false;
        self.recordLock = false;
        self.recoLock   = false;
    }

    @Override
    public void onPlayState (VoicePlayer player, int eventType)
    {
        switch (eventType)
        {
            case -1:
            case 2:
                self.playing     = false;
                self.tryPlayLock = false;
                self.handler.sendMessage(self.handler.obtainMessage(4, eventType == 2));
                break;

            case 1:
                self.playing = true;
                break;
        }
    }
}
