/*
 * Page for recording a voice clip, trying playback, picking an audio file or a contact, and saving
 * the recording. bindData finds the views, and bindListeners then attaches one RecordClickListener
 * to every control, registers callback4 for activity results and hooks recordListener into the
 * VoiceSession. savingLock is a busy flag checked and set under its own monitor, in the same way
 * as AccountInfoView.loadingLock. startPlay and stopPlay keep at most one MediaPlayerHelper alive,
 * and the icon helpers swap images or progress views for each state. refreshData stops both
 * recording and playback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.UiSelectAuido;

import android.view.View;
public class RecordView extends EntityPage {
    private Button backButton;
    private Button goButton;
    LinearLayout recordLayout;
    ImageView recordIcon;
    LinearLayout tryPlayLayout;
    ProgressBar recordProgress;
    ImageView tryPlayIcon;
    LinearLayout audioLayout;
    ImageView audioIcon;
    TextView timerText;
    VoiceRecorder playTask = null;
    VoiceSession recorder = new VoiceSession();
    boolean isRecording = false;
    boolean isPlaying = false;
    Object startedFlag = Boolean.valueOf(false);
    Object savingLock = Boolean.valueOf(false);
    Object playingLock = Boolean.valueOf(false);
    Object stopLock = Boolean.valueOf(false);
    /**
     * Emptied whenever setTryPlayIcon(false) runs, except in a failed startPlay with playMode 2.
     */
    String lastPath = "";
    long startTime = 0;
    boolean monitorOn = false;
    int playMode = 0;
    MediaPlayerHelper player = null;
    Handler handler = new RecordHandler(this);
    VoiceListener recordListener = new PlayerListener(this);
    TaskCallback callback4 = new PickResultListener(this);

    public RecordView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_record);
    }

    /**
     * Needs the views found in bindData; one RecordClickListener instance is shared by all five
     * controls.
     */
    public void bindListeners() {
        getEntityActivity().setResultCallback(this.callback4);
        this.recorder.listener = this.recordListener;
        RecordClickListener myListener = new RecordClickListener(this);
        this.goButton.setOnClickListener(myListener);
        this.backButton.setOnClickListener(myListener);
        this.recordLayout.setOnClickListener(myListener);
        this.tryPlayLayout.setOnClickListener(myListener);
        this.audioLayout.setOnClickListener(myListener);
    }

    @Override
    public void bindData(Object data) {
        this.timerText = (TextView) findChild(R.id.view_record_timer);
        this.goButton = (Button) findChild(R.id.view_title_go_button);
        this.backButton = (Button) findChild(R.id.view_title_back_button);
        this.recordProgress = (ProgressBar) findChild(R.id.view_record_reco_load);
        this.recordLayout = (LinearLayout) findChild(R.id.view_record_reco_layout);
        this.recordIcon = (ImageView) findChild(R.id.view_record_reco);
        this.tryPlayLayout = (LinearLayout) findChild(R.id.view_record_try_play_layout);
        this.tryPlayIcon = (ImageView) findChild(R.id.view_record_try_play_ico);
        this.audioLayout = (LinearLayout) findChild(R.id.view_record_get_audio_layout);
        this.audioIcon = (ImageView) findChild(R.id.view_record_get_audio_ico);
        bindListeners();
        // The page starts with the error icon and an empty lastPath until startPlay sets up a
        // player.
        setTryPlayIcon(false);
    }

    /**
     * A second call while savingLock is true returns without another dialog or upload. The flag is
     * set under the lock before the task starts, and phon is handed to UploadCallback.
     */
    void saveRecord(String phon) {
        synchronized (this.savingLock) {
            if (((Boolean) this.savingLock).booleanValue()) {
                return;
            }
            this.savingLock = Boolean.valueOf(true);
        }
        getEntityActivity().getShareDialog().setTitle((int) R.string.record_save_ing);
        getEntityActivity().getShareDialog().show();
        TaskRunner task = new TaskRunner();
        task.setListener(new UploadCallback(this, phon));
        task.startSecondary();
    }

    /**
     * Does nothing when the requested state is already set. Otherwise it sets audio mode 2 and
     * turns the speakerphone on or off to match.
     */
    public void setMonitor(boolean ischeck) {
        if (ischeck != this.monitorOn) {
            this.monitorOn = ischeck;
            AudioController.getInstance().setAudioMode(2);
            AudioController.getInstance().applySpeakerphone(ischeck);
        }
    }

    /**
     * Releases any earlier player so that at most one exists, then builds a new one for path with
     * a completion listener. Returns false if setup throws, after releasing the half-built player
     * and showing the error icon.
     */
    boolean startPlay(String path, boolean isAudio) {
        boolean result = true;
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        try {
            this.player = new MediaPlayerHelper(getEntityActivity());
            this.player.setStreamType(3);
            this.player.setDataSource(Uri.parse(path));
            setTryPlayIcon(true);
            MediaPlayer mp = this.player.getMediaPlayer();
            // getMediaPlayer may return null, and then no completion listener is attached.
            if (mp != null) {
                mp.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
        } catch (Exception e) {
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            if (this.playMode == 2) {
                // keep the last path, which setTryPlayIcon(false) would clear
                String save_value = this.lastPath;
                setTryPlayIcon(false);
                this.lastPath = save_value;
            } else {
                setTryPlayIcon(false);
            }
            Logger2.logException(e);
            result = false;
        }
        return result;
    }

    /**
     * The player is released even when isPlaying is false. Only a running playback also stops the
     * session and restores the play icon.
     */
    public void stopPlay() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        if (this.isPlaying) {
            this.isPlaying = false;
            this.recorder.stopPlaying();
            setTryPlayState(false);
        }
    }

    @Override
    public void refreshData(Object data) {
        // Each stop is tried on its own, so a failure to stop recording does not skip stopping
        // playback; both errors are ignored.
        try {
            this.recorder.stopRecording();
        } catch (Exception e) {
        }
        try {
            this.recorder.stopPlaying();
        } catch (Exception e2) {
        }
    }

    void selectAudio(boolean forRecord) {
        Intent intent = new Intent();
        // The type extra is 0 when choosing for recording and 1 otherwise. Request code 101
        // differs from the 100 used by pickPhone.
        intent.putExtra("type", forRecord ? 0 : 1);
        intent.setClass(getEntityActivity(), UiSelectAuido.class);
        getEntityActivity().startActivityForResult(intent, 101);
    }

    void pickPhone() {
        try {
            // Errors from launching the contact picker are ignored.
            ViewLauncher.startViewForResult(ViewType.VSelectPhonelist, IntentFactory.buildMaxIntent(3, true, DialHelper.getRecordContact()), getEntityActivity(), 100);
        } catch (Exception e) {
        }
    }

    void setRecordIcon(boolean pause) {
        if (pause) {
            this.recordIcon.setImageResource(R.drawable.record_end);
        } else {
            this.recordIcon.setImageResource(R.drawable.record_start);
        }
    }

    void setRecordingState(boolean on) {
        if (on) {
            this.recordProgress.setVisibility(View.VISIBLE);
            this.recordIcon.setVisibility(View.GONE);
            return;
        }
        this.recordProgress.setVisibility(View.GONE);
        this.recordIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Only the false branch empties lastPath.
     */
    void setTryPlayIcon(boolean on) {
        if (on) {
            this.tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
            return;
        }
        this.lastPath = "";
        this.tryPlayIcon.setImageResource(R.drawable.record_try_play_error);
    }

    void setTryPlayState(boolean isPlay) {
        if (isPlay) {
            this.tryPlayIcon.setImageResource(R.drawable.record_try_play_pase);
        } else {
            this.tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
        }
    }
}
