/*
 * Waits for the first non-negative progress report from the shared player. It then detaches
 * itself, sets owner.stopping and redraws the list, so the selected row shows its button instead
 * of the spinner.
 */
package unnamed;

import android.media.MediaPlayer;

class AudioCompletionListener implements PlaybackListener {
    final AudioListAdapter adapter;

    AudioCompletionListener(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgress(MediaPlayer mp, long progress) {
        if (progress >= 0) {
            adapter.owner.recordSession.setPlaybackListener(null);
            adapter.owner.stopping = true;
            adapter.owner.listAdapter.notifyDataSetChanged();
        }
    }
}
