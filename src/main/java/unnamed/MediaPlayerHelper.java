package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * A MediaPlayer with its source set and prepared in one step. stop pauses, so play goes on from
 * the same position; reset clears the source. While it plays, the listener is told the position
 * every 500 ms.
 */
public class MediaPlayerHelper implements Runnable {
	Context context;
	MediaPlayer player = new MediaPlayer();
	int streamType = -1;
	PlaybackListener listener;
	Handler handler = new Handler(Looper.getMainLooper());

	public MediaPlayerHelper(Context context) {
		this.context = context;
	}

	public static MediaPlayerHelper create(Context context, Uri uri, int streamType) throws IOException {
		MediaPlayerHelper helper = new MediaPlayerHelper(context);
		helper.setStreamType(streamType);
		helper.setDataSource(uri);
		return helper;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setDataSource(Uri uri) throws IOException {
		player.reset();
		if (streamType >= 0)
			player.setAudioStreamType(streamType);
		player.setDataSource(context, uri);
		player.prepare();
	}

	public MediaPlayer getMediaPlayer() {
		return player;
	}

	public void start() {
		player.start();
		handler.post(this);
	}

	public void play() {
		start();
	}

	public void stop() {
		if (player.isPlaying())
			player.pause();
	}

	public void reset() {
		player.reset();
	}

	public void release() {
		handler.removeCallbacks(this);
		player.release();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public long getPosition() {
		return player.getCurrentPosition();
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void setVolume(float left, float right) {
		player.setVolume(left, right);
	}

	public void setPlaybackListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void run() {
		PlaybackListener current = listener;
		if (current != null)
			current.onProgress(player, player.getCurrentPosition());
		if (player.isPlaying())
			handler.postDelayed(this, 500);
	}
}
