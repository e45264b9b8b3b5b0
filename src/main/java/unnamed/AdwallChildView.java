/*
 * Shows one ad wall list page: a list of ad entries with an ad web view above it, whose data is
 * loaded by a background task. initViews builds the list, adapter, shared OrderedMap and footer
 * once, and every other method that touches the views needs it to have run. loadType, or bindData
 * when the page is opened on its own, calls requestAdList, which tags the request in
 * pendingRequests and starts a TaskRunner whose listener is requestCallback. postAdMessage queues
 * a ListConfig on handler, invokeApplyAdContent lets package code apply one to the web view, and
 * refreshData tears the list data down.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;

import java.util.HashMap;

public class AdwallChildView
  extends EntityPage
{
  /**
   * Set to false by refreshData once the page is being torn down.
   */
  boolean visible = true;
  ListConfig adData;
  /**
   * Guards initViews so the views, adapter and footer are built only once.
   */
  boolean initialized = false;
  /**
   * Found in initViews, so applyAdContent needs initViews to have run first.
   */
  WebView adWebView;
  
  public AdwallChildView(Context paramContext, EntityActivity paramEntityActivity)
  {
    super(paramContext, paramEntityActivity);
    setContentLayout(R.layout.ui_view_appwall_list_child);
  }
  
  // Lets the other classes of this package reach the private applyAdContent
  static void invokeApplyAdContent(AdwallChildView paramAdwallChildView, ListConfig paramListConfig)
  {
    paramAdwallChildView.applyAdContent(paramListConfig);
  }
  
  /**
   * Called only from initViews, after listView and emptyView are found; the empty view gets a
   * RetryClickListener as its click handler.
   */
  private void bindListeners()
  {
    this.listView.setOnScrollListener(this.scrollListener);
    
    this.listView.setOnItemClickListener(this.itemClickListener);
    
    this.emptyView.setOnClickListener(new RetryClickListener(this));
  }
  
  /**
   * Sizes the ad web view from the config and, on the first call only, applies its settings, web
   * SDK binding and clients.
   */
  private void applyAdContent(ListConfig paramListConfig)
  {
    try
    {
      LinearLayout.LayoutParams localLayoutParams;
      // Keeps the existing params when there are any, so their other settings stay; otherwise
      // starts from match-parent width and wrap-content height.
      if (this.adWebView.getLayoutParams() != null) {
        localLayoutParams = (LinearLayout.LayoutParams)this.adWebView.getLayoutParams();
      } else {
        localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      }
      // The config's limit becomes the height after ScreenUtil.scalePixels converts it for this
      // screen.
      localLayoutParams.height = ScreenUtil.scalePixels(paramListConfig.limit);
      this.adWebView.setLayoutParams(localLayoutParams);
    }
    catch (Exception localException2) {}
    // webInitialized makes the settings and clients apply once, however many configs arrive.
    if (!this.webInitialized)
    {
      this.webInitialized = true;
      
      WebSettings localWebSettings = this.adWebView.getSettings();
      // The web view sends the same user agent string that HttpRequestClient builds.
      localWebSettings.setUserAgentString(HttpRequestClient.buildUserAgent());
      localWebSettings.setJavaScriptEnabled(true);
      localWebSettings.setSupportZoom(false);
      localWebSettings.setBuiltInZoomControls(false);
      localWebSettings.setCacheMode(-1);
      localWebSettings.setAllowFileAccess(true);
      
      // When SdkLoader has no web SDK, the binding is skipped and setup goes on.
      WebSdk localWebSdk = SdkLoader.getWebSdk();
      if (localWebSdk != null) {
        localWebSdk.bindWebView(this.adWebView, getEntityActivity());
      }
      this.adWebView.setScrollBarStyle(33554432);
      this.adWebView.getSettings().setSupportMultipleWindows(false);

      this.adWebView.setWebViewClient(new AdWebViewClient(this));


      this.adWebView.setWebChromeClient(new AdWebChromeClient(this));
    }
  }
  
  /**
   * Returns 0 when the array is null or any of its first three values is -1; otherwise 1 when [1]
   * + [2] reaches [0], else 2. For {10, 4, 6} the sum 10 equals 10, giving 1; for {10, 3, 4} the
   * sum 7 falls short, giving 2.
   */
  public int resolveStatus(int[] paramArrayOfInt)
  {
    if ((paramArrayOfInt != null) && (paramArrayOfInt[0] != -1) && 
      (paramArrayOfInt[1] != -1) && 
      (paramArrayOfInt[2] != -1)) {
      return paramArrayOfInt[1] + paramArrayOfInt[2] >= paramArrayOfInt[0] ? 1 : 2;
    }
    return 0;
  }
  
  ListView listView;
  AdwallListAdapter adapter;
  OrderedMap listData;
  ProcessBarExt loadingBar;
  TextView emptyView;
  ProcessBarExt footerBar;
  /**
   * Both listeners are built with this view and attached to the list in bindListeners.
   */
  AbsListView.OnScrollListener scrollListener = new ListEndScrollListener(this);
  AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(this);
  
  /**
   * Only the first call finds and wires the views; later calls return at once, so loadType and
   * bindData can both call it.
   */
  void initViews()
  {
    if (this.initialized) {
      return;
    }
    this.initialized = true;
    this.adWebView = ((WebView)findChild(R.id.ui_view_adwall_ad_view));
    this.listView = ((ListView)findChild(R.id.ui_view_adwall_child_listview));
    
    this.listView.setFooterDividersEnabled(false);
    
    // The adapter and this view share one listData map, so entries added to it show once the
    // adapter is refreshed.
    this.adapter = new AdwallListAdapter(getEntityActivity());
    this.listData = new OrderedMap(10);
    this.adapter.setDataList(this.listData);
    
    this.loadingBar = ((ProcessBarExt)findChild(R.id.ui_view_adwall_child_listview_load));
    
    this.loadingBar.setText(R.string.adwall_submit_model_dowinload);
    
    this.emptyView = ((TextView)findChild(R.id.ui_view_adwall_child_empty_view));

    this.footerBar = new ProcessBarExt(this.getEntityActivity());
    
    this.footerBar.setBackgroundResource(R.color.white);
    // The footer is added before setAdapter below, which older ListView versions require for
    // footers, and starts hidden.
    this.listView.addFooterView(this.footerBar);
    this.footerBar.setMainVisibility(8);
    this.listView.setAdapter(this.adapter);
    bindListeners();
  }
  
  public boolean loaded = false;
  
  /**
   * Sets the content type and starts the first load; later calls only change entityType, because
   * loaded stays true. AdwallMainView reads loaded to skip this call for tabs already loaded.
   */
  public void loadType(int paramInt)
  {
    initViews();
    this.entityType = paramInt;
    if (!this.loaded)
    {
      this.loaded = true;
      requestAdList(true);
    }
  }
  
  /**
   * Does not touch the web view itself: the config reaches handler as a message with what 6, the
   * code the handler must match.
   */
  void postAdMessage(ListConfig paramListConfig)
  {
    Message localMessage = this.handler.obtainMessage();
    localMessage.what = 6;
    localMessage.obj = paramListConfig;
    this.handler.sendMessage(localMessage);
  }
  
  /**
   * Listener for every TaskRunner started by requestAdList.
   */
  TaskCallback requestCallback = new LoadResultCallback(this);
  /**
   * Content type given to loadType; 0 means none was given.
   */
  int entityType = 0;
  
  /**
   * Standalone entry: when CallConfig.tryLoginOrFinish allows it, the type comes from the intent
   * extra "type". With 0 nothing loads and the title bar is left as laid out; any other type
   * starts the load, shows the title bar with AdwallMainView.getTabTitle for that type and wires
   * its back button.
   */
  @Override
  public void bindData(Object paramObject)
  {
    if (CallConfig.tryLoginOrFinish(getEntityActivity(), true, false))
    {
      initViews();
      this.entityType = getIntent().getIntExtra("type", 0);
      if (this.entityType != 0)
      {
        loadType(this.entityType);
        this.titleLayout = ((RelativeLayout)findChild(R.id.view_title_layout));
        this.titleText = ((TextView)findChild(R.id.view_title_text));
        this.titleLayout.setVisibility(View.VISIBLE);
        findChild(R.id.view_title_back_button).setOnClickListener(new BackCloseClickListener(this));
        
        this.titleText.setText(AdwallMainView.getTabTitle(this.entityType));
      }
    }
  }
  
  /**
   * Shows the bar when true and hides it otherwise, using the same 8 that initViews passes to hide
   * the footer.
   */
  void setBarVisible(ProcessBarExt paramProcessBarExt, boolean paramBoolean)
  {
    if (paramBoolean) {
      paramProcessBarExt.setMainVisibility(0);
    } else {
      paramProcessBarExt.setMainVisibility(8);
    }
  }
  
  /**
   * Whether a load is in progress; requestAdList checks and sets it while synchronized on the
   * object it holds.
   */
  Object loadingState = Boolean.valueOf(false);
  /**
   * Request tags mapped to true once requestAdList has issued them; read by isRequested.
   */
  HashMap pendingRequests = new HashMap();
  
  /**
   * Returns false without starting anything while loadingState is true, so a call made during a
   * load is dropped, not queued; otherwise sets the flag, starts the task and returns true.
   * Nothing here sets the flag back to false.
   */
  boolean requestAdList(boolean paramBoolean)
  {
    synchronized (this.loadingState)
    {
      if (((Boolean)this.loadingState).booleanValue()) {
        return false;
      }
      this.loadingState = Boolean.valueOf(true);
    }
    // The hash code of a fresh object tags this request
    Object localObject1 = new Object();
    // The tag is registered before the task starts, so isRequested already answers true for it
    // while the task runs.
    if (this.pendingRequests != null) {
      this.pendingRequests.put(Integer.valueOf(localObject1.hashCode()), Boolean.valueOf(true));
    }
    TaskRunner localTaskRunner = new TaskRunner();
    localTaskRunner.setListener(this.requestCallback);
    
    // The message carries the caller's flag and the request tag, so the task gets both.
    TaskMessage localTaskMessage = new TaskMessage(Boolean.valueOf(paramBoolean), Integer.valueOf(localObject1.hashCode()));
    
    // The message is pushed before startSecondary, so it is in place when the task starts.
    localTaskRunner.pushSecondResult(localTaskMessage);
    localTaskRunner.startSecondary();
    return true;
  }
  

  RelativeLayout titleLayout;
  TextView titleText;
  /**
   * Teardown: marks the page hidden and drops the list data and the adapter reference; any
   * exception is logged, not thrown.
   */
  @Override
  public void refreshData(Object paramObject)
  {
    try
    {
      this.visible = false;
      if (this.listData != null)
      {
        // Clearing also empties the adapter's list, since both hold this same map.
        this.listData.clear();
        this.listData = null;
      }
      if (this.adapter != null) {
        this.adapter = null;
      }
      System.gc();
    }
    catch (Exception localException)
    {
      Logger2.logException(localException);
    }
  }
  
  /**
   * True only for a tag recorded as true in pendingRequests; an unknown tag gives false.
   */
  boolean isRequested(int paramInt)
  {
    return this.pendingRequests.containsKey(Integer.valueOf(paramInt)) ? ((Boolean) this.pendingRequests.get(Integer.valueOf(paramInt))).booleanValue() : false;
  }

  int selectedIndex = -1;
  int scrollOffset = 0;
  boolean hidden = false;
  boolean webInitialized = false;
  Handler handler = new ListMessageHandler(this);
}
