/*
 * Handles WebViewPage's title buttons: back finishes the activity, reset reloads the content.
 * Reset acts only past half progress (loadState 1) or on the blank error page; offline it opens
 * the network dialog, a loaded real URL is reloaded in place, and otherwise pageUrl is loaded
 * afresh behind the progress bar.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.dalnenor.packet_b.R;

class TitleButtonClickListener implements View.OnClickListener
{
    TitleButtonClickListener( WebViewPage owner ){ this.owner = owner; }
    final WebViewPage owner;

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.view_title_back_button:
            {
                owner.getEntityActivity().finish();
                break;
            }
            case R.id.view_title_btn_reset:
            {
                try
                {
                    // While a load is under half progress (loadState 0) a press is ignored.
                    if (owner.loadState == 1 || owner.blankPage)
                    {
                        if (owner.webView != null)
                        {
                            if (!NetworkUtil.isNetworkConnected(false))
                            {
                                AppDialogUtil.createNetworkDialog(owner.getEntityActivity());
                            }
                            else
                            {
                                if (!owner.blankPage && !StringUtil.isEmpty(owner.webView.getUrl()))
                                {
                                    owner.webView.reload();
                                    owner.webView.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    owner.setLoadingVisible(true);
                                    // The blank page case lands here, so the last URL in pageUrl
                                    // is loaded instead of the empty content.
                                    owner.loadUri(Uri.parse(owner.pageUrl));
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception, such as a null pageUrl making Uri.parse throw, is logged and
                    // the press dropped.
                    Logger2.logException(e);
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
