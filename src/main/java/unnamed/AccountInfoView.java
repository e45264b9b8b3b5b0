/*
 * Shows the signed-in account's money, date and a list of items, first from locally stored values
 * and then from a background wallet query. bindData wires the views, listeners and a broadcast
 * receiver, fills the page from local data and starts loadData. AccountQueryCallback runs the
 * query, stores queryResult and items, and posts codes to AccountInfoHandler, which updates the
 * views. loadingLock lets only one query run at a time, and the callback resets it. showTip puts
 * up one of two tip banners, whose taps RechargeResultListener handles. refreshData unregisters
 * the receiver.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.TipsView;

import java.util.ArrayList;

import android.view.View;
public class AccountInfoView extends EntityPage {
    TipsView tipsView;
    ProcessBarExt loadingBar;
    LinearLayout timerLayout;
    TextView nameText;
    TextView moneyText;
    TextView moneyStatusText;
    TextView timerText;
    ImageView goMoneyIcon;
    Button goMoneyButton;
    Button backButton;
    Button goButton;
    ListView listView;
    CallListAdapter adapter;
    RechargeReceiver receiver;
    /**
     * Holds a Boolean that is both the monitor object and the "query running" flag. loadData sets
     * it to true, and AccountQueryCallback sets it back to false.
     */
    Object loadingLock = Boolean.valueOf(false);
    boolean newTip = false;
    RelativeLayout queryLayout = null;
    /**
     * Backs the list adapter; AccountQueryCallback replaces its contents before posting code 2.
     */
    ArrayList items = new ArrayList();
    /**
     * Written by AccountQueryCallback from the wallet query and read by handler code 4.
     */
    ChatStyle queryResult = null;
    /**
     * Set in fillData. When it is present with m_showMoney false, the money controls open the ad
     * wall instead of recharge.
     */
    ConfigState vipInfo = null;
    Handler handler = new AccountInfoHandler(this);
    TaskCallback queryCallback = new AccountQueryCallback(this);

    public AccountInfoView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_show_accout_info);
    }

    private void initViews() {
        this.queryLayout = (RelativeLayout) findChild(R.id.setting_user_query_accout_layout);
        this.loadingBar = (ProcessBarExt) findChild(R.id.setting_user_query_accout_refres);
        this.nameText = (TextView) findChild(R.id.setting_user_query_accout_name);
        this.moneyText = (TextView) findChild(R.id.setting_user_query_accout_money);
        this.moneyStatusText = (TextView) findChild(R.id.setting_user_query_accout_money_status);
        this.timerText = (TextView) findChild(R.id.setting_user_query_accout_timer);
        this.timerLayout = (LinearLayout) findChild(R.id.setting_user_query_accout_timer_layout);
        this.goMoneyIcon = (ImageView) findChild(R.id.setting_user_query_accout_go_money1);
        this.goMoneyButton = (Button) findChild(R.id.setting_user_query_accout_go_money2);
        this.backButton = (Button) findChild(R.id.view_title_back_button);
        this.goButton = (Button) findChild(R.id.view_title_go_button);
        this.tipsView = (TipsView) findChild(R.id.setting_user_query_accout_tip);
        this.listView = (ListView) findChild(R.id.setting_user_query_accout_list);
        this.adapter = new CallListAdapter(getEntityActivity(), this.items);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Type 1 builds the banner from the accout_status_expired strings, and type 2 from the
     * new-user tip string; other values change nothing. If a banner of the same type is already
     * visible, the call returns, so repeated results do not replay the animation. A visible banner
     * of another type is first hidden without animation.
     */
    void showTip(int type) {
        // 0 is View.VISIBLE and 8 is View.GONE; the tag holds the type of the banner now shown.
        if (this.tipsView.getVisibility() == 0) {
            if (Integer.valueOf(type).equals(this.tipsView.getTag())) {
                return;
            }
            this.tipsView.setVisibilityAnimated(8, false);
        }
        switch (type) {
            case 1:
                // The type 1 banner appears only when checkStatusChanged(1) returns true;
                // otherwise the method returns with nothing changed.
                if (UserStatusPrefs.checkStatusChanged(1)) {
                    this.tipsView.setHighlightColor(R.color.orange);
                    this.tipsView.setTextsFromStrings(ResourceUtils.getStringPair(R.string.accout_status_expired, R.string.accout_status_expired_money), null);
                    this.tipsView.setHighlightSpan(true, -1, 4);
                    break;
                }
                return;
            case 2:
                this.tipsView.setHighlightColor(R.color.orange);
                this.tipsView.setTextsFromStrings(ResourceUtils.getString2(R.string.setting_user_query_accout_new_user_tip), null);
                this.tipsView.setHighlightSpan(true, -1, 5);
                break;
            default:
                return;
        }
        // The tag is set before the callback is installed, so RechargeResultListener always finds
        // the shown type.
        this.tipsView.setVisibilityState(3);
        this.tipsView.setTag(Integer.valueOf(type));
        this.tipsView.setCallback(new RechargeResultListener(this));
        this.tipsView.setVisibilityAnimated(0, true);
    }

    /**
     * loadAccount returns an array holding the money at index 0, the date text at index 1 and a
     * status flag at index 2. A status of "1" shows the status line. A null or empty date hides
     * the timer layout, but it is still passed to normalizeDate for the text.
     */
    private void fillData() {
        this.nameText.setText(CallConfig.serverAccount);
        String[] infos = MessageDao.loadAccount();
        this.moneyText.setText(ResourceUtils.formatString((int) R.string.setting_user_query_accout_money_info, infos[0]));
        if (StringUtil.isNullOrEmpty(infos[1])) {
            this.timerLayout.setVisibility(View.INVISIBLE);
        }
        this.timerText.setText(DateUtil.normalizeDate(infos[1]));
        if ("1".equals(infos[2])) {
            this.moneyStatusText.setVisibility(View.VISIBLE);
        } else {
            this.moneyStatusText.setVisibility(View.GONE);
        }
        // vipInfo is kept for ButtonClickListener, which applies the same m_showMoney test to pick
        // the ad wall or recharge.
        this.vipInfo = AccountManager.queryConfigState(null, true);
        if (this.vipInfo != null && !this.vipInfo.m_showMoney) {
            this.goMoneyButton.setText((int) R.string.setting_user_query_accout_go_money_wall);
        }
    }

    /**
     * A call while a query is running returns at once, so a broadcast or retry during a query is
     * dropped, not queued. The flag is set under the lock before the task starts. Every path of
     * AccountQueryCallback's background branch sets it back to false.
     */
    final void loadData() {
        synchronized (this.loadingLock) {
            if (((Boolean) this.loadingLock).booleanValue()) {
                return;
            }
            this.loadingLock = Boolean.valueOf(true);
        }
        TaskRunner task = new TaskRunner();
        task.setListener(this.queryCallback);
        task.startSecondary();
    }

    private void bindListeners() {
        // Uses the adapter and views created by initViews, so it must run after that method.
        this.adapter.clickListener = new AdClickListener(this);
        this.loadingBar.setTryCallBack(new LoadStateListener(this));
        ButtonClickListener myListener = new ButtonClickListener(this);
        this.goMoneyIcon.setOnClickListener(myListener);
        this.goMoneyButton.setOnClickListener(myListener);
        this.backButton.setOnClickListener(myListener);
        this.goButton.setOnClickListener(myListener);
    }

    @Override
    public void bindData(Object data) {
        // When tryLoginOrFinish returns false, nothing is set up and no query starts.
        if (CallConfig.tryLoginOrFinish(getEntityActivity(), true, true)) {
            this.newTip = getIntent().getBooleanExtra("new_tip", false);
            initViews();
            bindListeners();
            fillData();
            loadData();
            // The null check stops a repeated bindData from registering a second receiver.
            if (this.receiver == null) {
                this.receiver = new RechargeReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(BRExt.accountInfoName);
                getEntityActivity().registerReceiver(this.receiver, filter);
            }
        }
    }

    @Override
    public void refreshData(Object data) {
        // Unregisters the receiver from bindData. If unregistering throws, the exception is logged
        // and receiver keeps its value.
        try {
            if (this.receiver != null) {
                getEntityActivity().unregisterReceiver(this.receiver);
            }
            this.receiver = null;
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
