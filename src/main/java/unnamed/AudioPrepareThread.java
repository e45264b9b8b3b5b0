/*
 * Loads the selected row's audio source off the UI thread and starts playback if previewReady is
 * still set. On an IOException it resets the row flags and reports through owner.handler, but only
 * when the selection has not moved to another row.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

class AudioPrepareThread extends Thread {
    final int position;
    final AudioListAdapter adapter;

    AudioPrepareThread(AudioListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            adapter.owner.recordSession.setDataSource(Uri.parse(adapter.owner.listAdapter.getEntry(adapter.owner.selectedIndex).path));
            if (adapter.owner.previewReady) {
                adapter.owner.recordSession.play();
            }
        } catch (IOException ex) {
            if (adapter.owner.selectedIndex == position) {
                adapter.owner.previewReady = false;
                adapter.owner.stopping = true;
                Logger2.logException(ex);
                adapter.owner.handler.sendEmptyMessage(6);
            }
        }
        // Releases the lock taken in onPlayClicked so that the next play click is accepted.
        adapter.owner.sendLock = false;
    }
}
