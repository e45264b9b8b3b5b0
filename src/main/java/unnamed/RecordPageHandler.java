package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Applies the UI updates of a RecordPage: 1 timer text, 2 recording stopped, 3 clip ready,
 * 4 clip playback ended (obj true) or failed, 6 list changed, 7 list loaded, 8 list load failed,
 * 9 the ad web view's config.
 */
class RecordPageHandler extends Handler
{
    RecordPageHandler (RecordPage self) { this.self = self; }
    final RecordPage self;
    @Override
    public void handleMessage (Message msg)
    {
        switch (msg.what)
        {
            case 1:
                self.timerText.setText(msg.obj.toString());
                break;

            case 2:
                self.setRecordIcon(false);
                self.showRecoLoading(false);
                break;

            case 3:
                self.setTryPlayIcon(true);
                break;

            case 4:
                if ((Boolean) msg.obj)
                    self.setTryPlayPlaying(false);
                else
                    self.setTryPlayIcon(false);
                break;

            case 6:
                self.listAdapter.notifyDataSetChanged();
                break;

            case 7:
                self.loadingBar.setMainVisibility(View.GONE);
                self.musicListView.setVisibility(View.VISIBLE);
                break;

            case 8:
                self.loadingBar.setLoadState(false);
                break;

            case 9:
                ListConfig config = (ListConfig) msg.obj;
                if (config != null && config.enabled)
                {
                    self.applyWebLayout(config);
                    self.webView.loadUrl(ApiRequests.appendSid(config.name));
                }
                else
                {
                    self.webView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
