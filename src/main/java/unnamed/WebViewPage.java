/*
 * Shows one web page inside an EntityActivity, picked by the intent's "nofince" value: type 0
 * opens a caller-given URL and title, types 1 to 7 fixed server pages. bindData picks the type,
 * with 2 to 4 needing login, and calls setupPage, which wires the title buttons and back key,
 * configures the WebView once, opens the URL and installs the chrome and view clients. Load state
 * lives in fields shared with those clients and listeners: loadState, blankPage, goingBack and
 * pageUrl. A progress bar covers the web view until showWebView swaps them back.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;

public class WebViewPage extends EntityPage
{
    public WebViewPage(Context context, EntityActivity activity)
    {
        super(context, activity);
        inflateView( R.layout.ui_view_show_data);
    }
    
    /**
     * Set by PluginEventListener on a third-party ad action; gates the ad view calls in
     * refreshData, onHide and onShow.
     */
    boolean dataLoaded = false;

    private Button backButton = null;
    private Button resetButton = null;
    TextView titleText;
    ProcessBarExt loadProgressBar;

    String defaultTitle = "";
    String pageTitle = "";
    /**
     * Stays 1, the help page, without an intent; bindData replaces it with the "nofince" extra,
     * which also defaults to 1.
     */
    private int pageType = 1;
    
    WebView webView = null;
    /**
     * Set by BackNavigationCallback before goBack; PageChromeClient consumes it at full progress
     * and PageWebViewClient clears it on a new link.
     */
    boolean goingBack = false;
    boolean blankPage = false;
    /**
     * Last URL opened by openUrl or reached by a back step; the reset button reloads it when the
     * web view has no usable page.
     */
    String pageUrl = null;

    /**
     * 0 while loading, 1 once progress passes half, -1 when the blank error page is shown.
     */
    int loadState = 0;

    IndexedValueListener pluginCallback = new PluginEventListener( this );

    boolean pageLoaded = false;

    /**
     * Messages sent here are handled by PageMessageHandler: code 1 loads a URL, code 3 marks the
     * page loaded.
     */
    public Handler handler = new PageMessageHandler( this );

    /**
     * Always loads, passing backNavigation false, but unlike openUri does not show the progress
     * bar itself.
     */
    void loadUri(Uri uri)
    {
        loadState = 0;
        if(uri != null)
        {
            updateTitle(uri);
            pageLoaded = true;
            loadUriIntoWebView(uri, false, true);
        }
    }

    /**
     * With backNavigation true the web view has already gone back, so nothing is loaded; only
     * loadState, the title and pageLoaded are reset. Otherwise the progress bar replaces the web
     * view and the URL loads.
     */
    final void openUri(Uri uri, boolean backNavigation)
    {
        loadState = 0;

        if(uri != null)
        {
            updateTitle(uri);
            pageLoaded = false;
            if(!backNavigation)
            {
                setLoadingVisible(true);
            }
            loadUriIntoWebView(uri, backNavigation, false);
        }
    }

    private void loadUriIntoWebView(Uri uri, boolean backNavigation, boolean fromStart)
    {
        // Loading a real URL leaves the blank error state; the view is shown at once only if
        // loadState is already 1.
        if( !backNavigation )
        {
            blankPage = false;
            webView.loadUrl( uri.toString() );
            pageLoaded = true;

            if( loadState == 1 )
            {
                showWebView();
            }
        }
    }

    private void openUrl(String url)
    {
        // Recorded even offline, so reset can retry it; offline, the blank page and network dialog
        // replace the load.
        pageUrl = url;

        if( !NetworkUtil.isNetworkConnected( false ) )
        {
            showWebView();
            showBlankPage();
            AppDialogUtil.createNetworkDialog(getEntityActivity());
        }
        else
        {
            loadUri(Uri.parse(url));
        }
    }

    /**
     * Title priority: the URL's mini_title query value, then for type 0 the page's received title,
     * then defaultTitle. Example: a URL whose query holds mini_title=Help shows Help; without it a
     * type-1 page shows defaultTitle.
     */
    void updateTitle(Uri uri)
    {
        String title = null;
        if(uri != null && uri.isHierarchical())
        {
            title = uri.getQueryParameter("mini_title");
        }

        if(StringUtil.isEmpty( title ))
        {
			if( pageType == 0 && !StringUtil.isEmpty( pageTitle ) )
			{
				titleText.setText( pageTitle );
			}
			else
			{
				titleText.setText( defaultTitle );
			}
        }
        else
        {
            titleText.setText(title);
        }
    }

    /**
     * Looks up children of the inflated layout, so it runs only after the constructor; bindData
     * calls it.
     */
    private void setupPage()
    {
        getEntityActivity().setBackKeyCallback(new BackNavigationCallback( this ) );

        TitleButtonClickListener clickListener = new TitleButtonClickListener( this );

        resetButton = (Button)findChild( R.id.view_title_btn_reset);
        backButton = (Button)findChild( R.id.view_title_back_button);
        backButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);

        titleText = (TextView)findChild( R.id.view_title_text);
        loadProgressBar = (ProcessBarExt)findChild( R.id.view_public_read_load_refre);

        // The WebView is found and configured only once, so later calls keep its settings and
        // history.
        if(webView == null)
        {
            webView = (WebView)findChild( R.id.view_public_read_webview);
            WebSettings settings = webView.getSettings();
            settings.setUserAgentString(HttpRequestClient.buildUserAgent());

            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(true);
            
            // The SDK binding is optional; with no WebSdk loaded the view works without it.
            WebSdk webSdk = SdkLoader.getWebSdk();
            if(webSdk != null)
            {
                webSdk.bindWebView(webView, getEntityActivity());
            }

            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.requestFocus(View.FOCUS_DOWN);
        }

        switch(pageType)
        {
            case 0:
                openUrl(pageUrl);
                // For type 0 defaultTitle comes from the intent's mini_title; the stock title is
                // used only when that is empty.
                if(StringUtil.isEmpty(defaultTitle))
                {
                    defaultTitle = ResourceUtils.getString2(R.string.open_url_default_title);
                }
                titleText.setText(defaultTitle);
                break;
            // For fixed pages defaultTitle is set after openUrl, so the title openUrl showed is
            // replaced here and updateTitle falls back to this value from then on.
            case 1:
                openUrl(ApiRequests.getHelpUrl());
                defaultTitle = ResourceUtils.getString2(R.string.setting_app_help);
                titleText.setText(defaultTitle);
                break;
            case 2:
                openUrl(ApiRequests.getAdListUrl());
                defaultTitle = CallModelHelper.getMoneyLabel();
                titleText.setText(defaultTitle);
                break;

            case 3:
                openUrl(ApiRequests.getNoticeUrl());
                defaultTitle = ResourceUtils.getString2(R.string.setting_system_nofince);
                titleText.setText(defaultTitle);
                break;

            case 4:
                openUrl(ApiRequests.getCallLogUrl());
                defaultTitle = ResourceUtils.getString2(R.string.setting_query_call_log);
                titleText.setText(defaultTitle);
                break;

            case 5:
                openUrl(ApiRequests.getProtocolUrl());
                defaultTitle = ResourceUtils.getString2(R.string.reg_read_server_info);
                titleText.setText(defaultTitle);
                break;

            case 6:
                openUrl(ApiRequests.getPayExplainUrl());
                defaultTitle = ResourceUtils.getString2(R.string.pay_server_explanation);
                titleText.setText(defaultTitle);
                break;

            case 7:
                openUrl(ApiRequests.getWeixinUrl());
                defaultTitle = ResourceUtils.getString2(R.string.setting_user_manager_mms_public_invate);
                titleText.setText(defaultTitle);
                break;

            default:
                break;
        }

        // The clients are installed only after the first URL has been requested.
        webView.setWebChromeClient(new PageChromeClient( this ));
        webView.setWebViewClient(new PageWebViewClient( this ));
    }

    final void showBlankPage()
    {
        // loadState -1 and blankPage make the back key finish the activity and let reset reload
        // pageUrl.
        loadState = -1;
        blankPage = true;

        if(webView != null)
        {
            webView.loadData("<html>"+
                "<head><body></body></head></html>", "text/html", "utf-8");
        }
    }

    /**
     * With a network available the loading dialog shows a stable-network message; otherwise the
     * no-network dialog opens.
     */
    void showNetworkStatus()
    {
        if( NetworkUtil.isNetworkAvailable())
        {
            getEntityActivity().getLoadingDialog(false)
                .setMessage(R.string.http_network_stable).show();
        }
        else
        {
            AppDialogUtil.createNetworkDialog( getEntityActivity() );
        }
    }

    @Override
    public void bindData(Object param)
    {
        if(getIntent() != null)
        {
            pageType = getIntent().getIntExtra("nofince", 1);
        }

        // Types 2, 3 and 4 fall through to setupPage only when tryLoginOrFinish returns true; on
        // false the break skips setup.
        switch(pageType)
        {
            case 2:
            case 3:
            case 4:
                if( !CallConfig.tryLoginOrFinish( getEntityActivity(), true, true ))
                    break;
            default:

                if(pageType == 0)
                {
                    defaultTitle = getIntent().getStringExtra("mini_title");
                    pageUrl = getIntent().getStringExtra("url");
                }

                setupPage();
                break;
        }
    }

    /**
     * Only true does anything; showWebView is the reverse. Exceptions, such as a null webView
     * before setupPage, are logged.
     */
    public void setLoadingVisible(boolean visible)
    {
        try
        {
            if(visible)
            {
                webView.setVisibility(View.GONE);
                loadProgressBar.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception ex)
        {
            Logger2.logException(ex);
        }
    }

    void showWebView()
    {
        webView.setVisibility(View.VISIBLE);
        loadProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(Object param)
    {
        // Ad views are touched here and in onHide and onShow only after a third-party ad action
        // set dataLoaded.
        if(dataLoaded)
        {
            AdWallUtil.showAdView(getEntityActivity(), null);
        }
    }

    @Override
    public void onInit()
    {
        super.onInit();
    }

    @Override
    public void onHide()
    {
        if(dataLoaded)
        {
            AdWallUtil.hideAdView(getEntityActivity(), null);
        }
        super.onHide();
    }

    @Override
    public void onShow()
    {
        if(dataLoaded)
        {
            AdWallUtil.refreshAdView(getEntityActivity(), null);
        }
        super.onShow();
    }

}
