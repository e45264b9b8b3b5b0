package unnamed;

import android.media.MediaPlayer;

/**
 * Told the position, in ms, while a MediaPlayerHelper plays.
 */
public interface PlaybackListener {
	void onProgress(MediaPlayer mp, long progress);
}
