/*
 * Music page that offers a remote music list alongside a recording panel. bindData creates the
 * media helper, binds views, starts MusicListLoader and wires click listeners in that order, since
 * bindClicks uses views that bindViews sets. loadMusicList fills the shared musicList first from a
 * cached JSON file and then from the server, posting handler messages that the page's handler acts
 * on. The record, try-play and send controls share Boolean flags and the recorder session.
 * submitItem hands either a list entry or the recorded path to the submit view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordPage extends EntityPage
{

    ListView musicListView;
    AudioListAdapter listAdapter;
    WebView webView;

    public RecordPage (Context context, EntityActivity parent)
    {
        super(context, parent);
        setContentLayout(R.layout.ui_view_thesony);
    }

    LinearLayout networkLayout;
    LinearLayout recordLayout;
    ProcessBarExt loadingBar;
    RelativeLayout topCardLeft;
    RelativeLayout topCardRight;
    TextView topCardLeftText;
    TextView topCardRightText;

    LinearLayout recoLayout;
    ImageView recoImage;
    LinearLayout tryPlayLayout;
    LinearLayout sendLayout;
    ProgressBar recoProgress;
    ImageView tryPlayIcon;
    TextView timerText;
    /**
     * Backing list given to listAdapter. loadMusicList fills it from the loader thread and
     * replaces its contents under the list's own monitor.
     */
    private List musicList = new ArrayList();
    int selectedIndex = -1;
    /**
     * Set by refreshData; loadMusicList checks it after the network call and then skips publishing
     * results.
     */
    boolean destroyed = false;
    MediaPlayerHelper recordSession = null;
    boolean autoStart = true;
    VoiceRecorder recordItem = null;
    VoiceSession recorder = new VoiceSession();

    boolean recording;
    boolean playing;
    boolean previewReady;
    boolean stopping;

    /**
     * Flags held as Object so they can be synchronized on and read as Boolean; each starts as
     * false in the initializer below, and a set flag makes a repeat request return at once.
     */
    Object recordLock;
    Object playLock;
    Object recoLock;
    Object tryPlayLock;
    Object sendLock;

    /**
     * Path sent to the submit view for a local recording; setTryPlayIcon(false) empties it.
     */
    String sendPath;
    long recordStartTime;
    boolean audioMode;
    int retryCount;
    Handler handler;
    VoiceListener playerCallback;
    /**
     * Guards the one-time WebView setup in applyWebLayout.
     */
    boolean webViewReady;

    {
        recordLock = false;
        playLock = false;
        recoLock = false;
        tryPlayLock = false;
        sendLock = false;
        recording = false;
        playing = false;
        previewReady = false;
        stopping = false;
        sendPath = "";
        recordStartTime = 0L;
        audioMode = false;
        retryCount = 0;
        handler = new RecordPageHandler(this);
        playerCallback = new RecordPageVoiceListener(this);
        webViewReady = false;
    }

    /**
     * Sizes the web view on every call, then configures its settings, SDK binding and clients only
     * on the first call.
     */
    void applyWebLayout(ListConfig config)
    {
        // Layout failures are swallowed so the one-time setup below still runs.
        try
        {
            LinearLayout.LayoutParams params;
            // Existing params are reused as LinearLayout params; otherwise new match-parent by
            // wrap-content params are made before the height is set.
            if (webView.getLayoutParams() != null)
                params = (LinearLayout.LayoutParams)webView.getLayoutParams();
            else
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The height comes from config.limit scaled by ScreenUtil.
            params.height = ScreenUtil.scalePixels(config.limit);
            webView.setLayoutParams(params);
        }
        catch (Exception e)
        {
        }

        // the web view is configured only once
        if (webViewReady)
            return;

        webViewReady = true;

        WebSettings settings = webView.getSettings();
        String userAgent = HttpRequestClient.buildUserAgent();
        settings.setUserAgentString(userAgent);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(-1);
        settings.setAllowFileAccess(true);

        // The web SDK binding is optional: with no SDK loaded, the view is still set up.
        WebSdk sdk = SdkLoader.getWebSdk();
        if (sdk != null)
            sdk.bindWebView(webView, getActivity());

        webView.setScrollBarStyle(33554432);
        webView.getSettings().setSupportMultipleWindows(false);

        webView.setWebViewClient(new RecordWebViewClient(this));
        webView.setWebChromeClient(new RecordWebChromeClient(this));
    }


    /**
     * Converts a JSON array into AudioInfo entries, skipping slots that are not objects, ids of 0
     * or below, and empty paths. For example, [{id:5,path:"a"},{id:0,path:"b"}] yields one item. A
     * null array returns null, and an array where nothing passes returns an empty list.
     */
    ArrayList parseMusicList (JSONArray array)
    {
        if (array == null)
            return null;

        int count = array.length();
        ArrayList result = new ArrayList(count);
        for (int i = 0; i < count; ++i)
        {
            JSONObject json = JsonUtil.optObjectAt(array, i);
            if (json == null)
                continue;

            AudioInfo item = new AudioInfo();
            item.id = JsonUtil.optLong(json, "id", 0L);
            if (item.id <= 0L)
                continue;

            item.path = JsonUtil.optString(json, "path", "");
            if (StringUtil.isEmpty(item.path))
                continue;

            item.title = JsonUtil.optString(json, "title", "");
            // Played time and duration are not read from the JSON and start at zero.
            item.playedMillis = 0L;
            item.duration = 0L;
            result.add(item);
        }

        return result;
    }

    /**
     * Looks up every panel, card and list view. The adapter is given musicList itself, so the
     * list's later contents are what it displays.
     */
    public void bindViews()
    {
        timerText = (TextView)findView(R.id.view_record_timer);

        recoProgress   = (ProgressBar)   findView(R.id.view_record_reco_load);
        recoLayout     = (LinearLayout)  findView(R.id.view_record_reco_layout);
        recoImage      = (ImageView)     findView(R.id.view_record_reco);

        tryPlayLayout  = (LinearLayout)  findView(R.id.view_record_try_play_layout);
        tryPlayIcon    = (ImageView)     findView(R.id.view_record_try_play_ico);
        sendLayout     = (LinearLayout)  findView(R.id.view_record_send_layout);

        networkLayout      = (LinearLayout)  findView(R.id.music_layout_network);
        recordLayout       = (LinearLayout)  findView(R.id.music_layout_record);

        topCardLeft        = (RelativeLayout)findView(R.id.top_card_left);
        topCardRight       = (RelativeLayout)findView(R.id.top_card_rigth);
        topCardLeftText    = (TextView)      findView(R.id.top_card_left_text);
        topCardRightText   = (TextView)      findView(R.id.top_card_rigth_text);

        loadingBar         = (ProcessBarExt) findView(R.id.music_select_load_network);
        musicListView      = (ListView)      findView(R.id.music_select_list_network);
        listAdapter = new AudioListAdapter(this, getActivity(), musicList, false);
        musicListView.setAdapter(listAdapter);

        webView = (WebView) findView(R.id.music_ad_weiview);
    }

    /**
     * Hands the list config to the handler as message 9, so the loader thread passes it on instead
     * of using it directly.
     */
    void postItem (ListConfig config)
    {
        Message message = handler.obtainMessage();
        message.what = 9;
        message.obj  = config;
        handler.sendMessage(message);
    }

    @Override
    public void bindData (Object data)
    {
        // The helper is created before views and clicks are bound; resetPlayback and refreshData
        // both call its stop.
        recordSession = new MediaPlayerHelper(getActivity());
        recordSession.setStreamType(AudioManager.STREAM_MUSIC);

        bindViews();

        // The list loads on a separate thread while click wiring continues.
        new MusicListLoader(this).start();

        /*
            Bind actions
        */
        bindClicks();
    }

    /**
     * Acts only when the flag changes: the controller is put in mode 2 each time, and the
     * speakerphone follows the new flag.
     */
    public void setAudioMode (boolean audioMode)
    {
        if (audioMode != this.audioMode)
        {
            this.audioMode = audioMode;
            AudioController.getInstance().setAudioMode(2);
            AudioController.getInstance().applySpeakerphone(audioMode);
        }
    }

    /**
     * Opens the submit view for either the list entry at index (isList true) or the recorded
     * sendPath, after the same level check on entry -1 that the record view's go button makes. A
     * missing entry or an empty sendPath returns without launching. After launching, playback is
     * reset and the list is redrawn.
     */
    public void submitItem (boolean isList, int index)
    {
        BlacklistEntry entry = BlacklistDao.findById(-1);

        if (null == entry || entry.level == 0)
        {
            Intent intent = IntentFactory.buildCheckModelIntent(false, 0);
            ViewLauncher.startView(ViewType.VBindPhone, (Context) getActivity(), intent);
            AppDialogUtil.showTextDialog(getActivity(), ResourceUtils.getString2(R.string.record_sumbit_bind_phone));
        }
        else
        {
            Intent intent;
            if (isList)
            {

                AudioInfo music = listAdapter.getEntry(index);
                if (music == null)
                    return;

                intent = new Intent();
                // An empty title falls back to name.
                intent.putExtra("name", StringUtil.isEmpty(music.title) ? music.name : music.title);
                intent.putExtra("mid",  music.id);
                intent.putExtra("path", music.path);
                // local is false for list entries with their server id, and true below for the
                // recorded file with mid 0.
                intent.putExtra("local", false);

            }
            else
            {
                if (StringUtil.isEmpty(sendPath))
                {
                    AppDialogUtil.showMessageDialog(getActivity(),
                            ResourceUtils.getString2(R.string.record_sumbit_error));
                    return;
                }

                intent = new Intent();
                intent.putExtra("name", ResourceUtils.getString2(R.string.record_send_name));
                intent.putExtra("mid",  0L);
                intent.putExtra("path", sendPath);
                intent.putExtra("local", true);
            }

            ViewLauncher.startView(ViewType.VTheSongSubmit, (Context) getActivity(), intent);
            /*
                Reset reco panel back to initial state
             */
            resetPlayback();
            if (isList)
                listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must follow bindViews, since it uses the cards, loading bar and panels set there. Recorder
     * callbacks reach playerCallback only once it is assigned here. One RecordPanelListener serves
     * send, record and try-play.
     */
    void bindClicks()
    {
        Button backButton = (Button) findView(R.id.view_title_back_button);
        backButton.setOnClickListener (new BackButtonListener(this));

        topCardLeft.setOnClickListener(new LeftCardListener(this));
        topCardRight.setOnClickListener(new RightCardListener(this));
        loadingBar.setTryCallBack(new MusicRetryCallback(this));
        this.recorder.listener = playerCallback;

        RecordPanelListener clickListener = new RecordPanelListener(this);

        sendLayout.setOnClickListener(clickListener);
        recoLayout.setOnClickListener(clickListener);
        tryPlayLayout.setOnClickListener(clickListener);
    }

    /**
     * Shuts down media work: it marks the page destroyed so a running loadMusicList drops its
     * results, then stops the media helper. Recording and playback are each stopped in their own
     * try, so a failure in one does not skip the other, before the recorder's processor is
     * released.
     */
    @Override
    public void refreshData (Object data)
    {
        this.destroyed = true;

        recordSession.stop();

        if (this.recorder != null)
        {
            try
            {
                this.recorder.stopRecording();
            }
            catch (Exception ex) { }

            try
            {
                this.recorder.stopPlaying();
            }
            catch(Exception ex) { }

            this.recorder.releaseProcessor();
        }
    }

    void setRecordIcon(boolean isRecording)
    {
        if (isRecording)
            recoImage.setImageResource(R.drawable.record_end);
        else
            recoImage.setImageResource(R.drawable.record_start);
    }

    /**
     * Disabling also clears sendPath, so submitItem for a recording reports an error until
     * sendPath is set again.
     */
    void setTryPlayIcon(boolean enabled)
    {
        if (enabled)
        {
            tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
        }
        else
        {
            sendPath = "";
            tryPlayIcon.setImageResource(R.drawable.record_try_play_error);
        }
    }

    void setTryPlayPlaying(boolean isPlaying)
    {
        if (isPlaying)
            tryPlayIcon.setImageResource(R.drawable.record_try_play_pase);
        else
            tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
    }

    /**
     * Swaps the record image for the progress spinner while a stop is pending.
     */
    void showRecoLoading(boolean isLoading)
    {
        if (isLoading)
        {
            recoProgress.setVisibility(View.VISIBLE);
            recoImage.setVisibility(View.GONE);
        }
        else
        {
            recoProgress.setVisibility(View.GONE);
            recoImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops an active recording, showing the spinner, or starts one with
     * startRecordingFor(300000L). recoLock guards the stop and recordLock the start.
     */
    void toggleRecord()
    {
        if (recording)
        {
            synchronized (recoLock)
            {
                if ((Boolean) recoLock)
                    return;
                else
                    recoLock = true;
            }

            showRecoLoading(true);
            recorder.stopRecording();
            
        }
        else
        {
            synchronized (recordLock)
            {
                if ((Boolean) recordLock)
                    return;
                else
                    recordLock = true;
            }

            // Any preview playback is stopped before recording begins.
            resetPlayback();

            recording = true;
            setRecordIcon(true);
            setTryPlayIcon(false);
            recorder.startRecordingFor(300000L);

            
        }
    }

    /**
     * Runs on MusicListLoader's thread. The cached file is shown first if it parses to a non-empty
     * list, and a non-empty server list then replaces it and is written back to the cache. An
     * empty server list, a failed write or a failed command calls updateCache(true). Message 8 is
     * sent only when neither source produced entries and the page was not destroyed.
     */
    void loadMusicList()
    {
        boolean success = false;
        List tmpList = null;

        String cachePath = StorageManager.getExistingFilePath(CallConfig.getUserIdString(), FileCategory.Text, "musiclist");
        if (!StringUtil.isEmpty(cachePath))
        {
            JSONObject json = JsonUtil.parseObject(cachePath);
            if (json != null)
            {
                postItem(AccountManager.readListConfig(json, "comminfo"));
                tmpList = parseMusicList(JsonUtil.optArray(json, "musiclist"));
                if (tmpList != null && tmpList.size() > 0)
                {
                    // Cached entries are appended without clearing; the server data later clears
                    // and replaces them.
                    musicList.addAll(tmpList);
                    handler.sendEmptyMessage(6);
                    handler.sendEmptyMessage(7);
                    // tmpList is emptied after copying so the later size check only counts server
                    // results; if the request fails, it stays empty.
                    tmpList.clear();
                    success = true;
                }
            }
        }

        HttpResult response = ApiRequests.getMusicList();
        if (response.success)
        {
            if (response.isCmdOk())
            {
                postItem(AccountManager.readListConfig(response.getJson(), "comminfo"));
                JSONObject extend = JsonUtil.optObject(response.getJson(), "extend");
                if (extend != null)
                    DialHelper.setRecordContactTip(JsonUtil.optInt(extend, "counts", 3), JsonUtil.optString(extend, "message", ""));

                tmpList = parseMusicList(JsonUtil.optArray(response.getJson(), "musiclist"));
                if (tmpList == null || tmpList.size() <= 0)
                {
                    response.updateCache(true);
                }
                else if (!FileUtil.writeString(StorageManager.getHashFilePath(CallConfig.getUserIdString(), FileCategory.Text, "musiclist"),
                        response.text))
                {
                    response.updateCache(true);
                }
            }
            else
            {
                response.updateCache(true);
            }
        }

        // Once refreshData has marked the page destroyed, server results are dropped and no
        // message is sent.
        if (destroyed)
            return;

        if (tmpList != null && tmpList.size() > 0)
        {
            // Clear and refill happen under musicList's monitor, so code that also locks it sees
            // either the old or the new contents.
            synchronized (musicList)
            {
                musicList.clear();
                musicList.addAll(tmpList);
                handler.sendEmptyMessage(6);
                handler.sendEmptyMessage(7);
            }

            tmpList.clear();
            success = true;
        }

        if (!success)
            handler.sendEmptyMessage(8);
    }

    /**
     * Stops the media helper and clears previewReady and stopping. Only when recorder playback is
     * running does it also clear tryPlayLock, stop that playback and reset the icon to play.
     */
    public void resetPlayback()
    {
        if (recordSession != null)
            recordSession.stop();

        previewReady = false;
        stopping     = false;
        if (playing)
        {
            tryPlayLock = false;
            playing     = false;
            recorder.stopPlaying();
            setTryPlayPlaying(false);
        }
    }
}
