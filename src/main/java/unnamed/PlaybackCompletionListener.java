/*
 * Returns the record view's try-play state to not playing when the MediaPlayer reaches the end of
 * its source.
 */
package unnamed;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    PlaybackCompletionListener (RecordView self) { this.self = self; }
    final RecordView self;
    @Override
    public void onCompletion (MediaPlayer view)
    {
        self.setTryPlayState(false);
    }
}
