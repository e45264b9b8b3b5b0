/*
 * Uploads the view's audio for one phone number and reports through its handler: message 10 then 5
 * on an OK command, 11 otherwise. The last upload argument is true only for playMode 0, set by
 * PlayerListener after a finished recording; savingLock is cleared whatever the outcome.
 */
package unnamed;

class UploadCallback implements TaskCallback
{
    UploadCallback (RecordView self, String phoneNumber)
    {
        this.self        = self;
        this.phoneNumber = phoneNumber;
    }

    final RecordView self;
    final String phoneNumber;

    @Override
    public void onResult (TaskMessage arg)
    {
        HttpResult result = ApiRequests.uploadVoice(phoneNumber, self.startTime, self.lastPath, self.playMode == 0);
        if (result.success)
        {

            if (result.isCmdOk())
            {
                self.handler.sendMessage(self.handler.obtainMessage(10, result.getContent()));
                self.handler.sendEmptyMessage(5);
            }
            else
            {
                self.handler.sendMessage(self.handler.obtainMessage(11, result.getContent()));
            }
        }
        else
        {
            // A failed request shows the raw response text rather than parsed content.
            self.handler.sendMessage(self.handler.obtainMessage(11, result.text));
        }

        self.savingLock = false;
    }
}
