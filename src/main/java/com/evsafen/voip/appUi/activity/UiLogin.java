/*
 * Runs the login screen. onCreate reads the "error" intent extra into errorMode, and loadAccount
 * then either fills the form at once from the stored record (error mode) or starts a
 * LoginStartThread. checkAutoLogin copies the stored account into CallConfig, waits a splash delay
 * and posts message 0 to delayHandler. refreshLoginInfo later syncs CallConfig with LoginSession
 * and starts a connect task. Listeners, threads and handlers are separate classes given this
 * activity, and they reach its private fields through the static accessors at the end. The static
 * instance lets the registration screen post to delayHandler while this screen is alive.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

import unnamed.ActivityStack;
import unnamed.AppBootstrap;
import unnamed.AppDialogUtil;
import unnamed.AppPreferences;
import unnamed.ButtonType;
import unnamed.CallConfig;
import unnamed.CallModelHelper;
import unnamed.EnvFlags;
import unnamed.IndexedValueListener;
import unnamed.Logger2;
import unnamed.LoginCallbackListener;
import unnamed.LoginClickListener;
import unnamed.LoginConnectTask;
import unnamed.LoginMessageHandler;
import unnamed.LoginPasswordFocusListener;
import unnamed.LoginPasswordTextWatcher;
import unnamed.LoginRequestThread;
import unnamed.LoginResultCallback;
import unnamed.LoginSession;
import unnamed.LoginStartThread;
import unnamed.LoginUsernameFocusListener;
import unnamed.LoginUsernameTextWatcher;
import unnamed.MainMenuHelper;
import unnamed.MessageDao;
import unnamed.MessageDialogListener;
import unnamed.MessageRecord;
import unnamed.ParamRunnable;
import unnamed.ScreenLayoutHelper;
import unnamed.StringUtil;
import unnamed.UpdateDialogClickListener2;

public class UiLogin extends BaseActivity {
    ImageView channelIcon;
    ImageView channelIconLong;
    public MessageDao loginHelper;
    public String resultMessage;
    private ImageButton pwdDeleteButton;
    private ImageButton userDeleteButton;
    private RelativeLayout mainLayout;
    private LinearLayout loadLayout;
    private EditText usernameEdit;
    private EditText pwdEdit;
    ImageView lockImage;
    private TextView lockText;
    private Button loginButton;
    private SharedPreferences prefs = null;
    private boolean loginStarted = false;
    /**
     * Set in onCreate and cleared in both onDestroy and finish. UiRegister checks it for null
     * before posting to delayHandler, so it must not outlive the activity.
     */
    public static UiLogin instance = null;
    private boolean loginPending;
    private String lastUsername;
    /**
     * Milliseconds. It is set from EnvFlags.getRetryDelay when a market icon is shown; otherwise
     * checkAutoLogin picks 2000 or 1500.
     */
    long splashDelay = 0;
    /**
     * 获取用户账号
     */
    public MessageRecord userAccount = null;
    /**
     * True when the launching intent carried error 1 or 2. It decides whether loadAccount fills
     * the form directly, whether startLogoutFlow finishes other activities and whether
     * checkAutoLogin applies the stored account.
     */
    private boolean errorMode = false;
    /**
     * Only ever 0 or 2: showLayout stores 0 for the hidden state and 2 for both the loading and
     * the form layouts. onRestart replays it.
     */
    int viewState = 0;

    private View.OnClickListener clickListener = new LoginClickListener(this);

    IndexedValueListener stateListener = new LoginResultCallback(this);

    public Boolean loginFlag = false;
    /**
     * Receives message 0 from checkAutoLogin after the splash delay, and message 10 carrying a
     * String[] (or null) from UiRegister.finishWithResult.
     */
    public Handler delayHandler = new LoginMessageHandler(this);
    private String pendingAccount;
    public MessageDialogListener callback = new UpdateDialogClickListener2(this);
    /**
     * Path of the downloaded update package.
     */
    public String userKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBarVisible = false;
        setContentView(R.layout.ui_view_login);
        instance = this;
        if (CallModelHelper.is4G()) {
            findViewById(R.id.user_login_company_text).setVisibility(View.GONE);
        }
        // loadLayout must be bound before updateChannelIcon, which may call setLayoutCentered on
        // it.
        loadLayout = (LinearLayout) findViewById(R.id.view_user_login_load);
        SetActivityBackBound(null);
        updateChannelIcon(View.VISIBLE);
        // The value is 0 when the extra is absent. Error 2 also shows the kicked-out dialog, 1
        // only sets errorMode, and any other value clears it.
        final int error = getIntent().getIntExtra("error", 0);
        if (error == 2) {
            errorMode = true;
            showKickedDialog();
        } else if (error == 1) {
            errorMode = true;
        } else {
            errorMode = false;
        }
        loadAccount();
    }

    /**
     * In error mode the stored record is read and the form filled on the calling thread; otherwise
     * LoginStartThread takes over the startup path.
     */
    private void loadAccount() {
        if (errorMode) {
            if (loginHelper == null) {
                loginHelper = new MessageDao();
            }
            MessageRecord account = loginHelper.findRecord(null, false);
            fillAccountFields(account);
        } else {
            new LoginStartThread(this).start();
        }
    }

    /**
     * In error mode the activity stack is first told to finish activities. Then the login session
     * is started with stateListener as its callback, and a LoginRequestThread is run.
     */
    public void startLogoutFlow(boolean showLoading) {
        if (errorMode) {
            ActivityStack.getInstance().finishActivities(true, false);
        }
        LoginSession.start(true, this.stateListener);
        new LoginRequestThread(this).start();
    }

    void showKickedDialog() {
        getMenuDialog().setMessage(R.string.user_login_kill_tip);
        getMenuDialog().setButtonMode(ButtonType.ok, null);
        getMenuDialog().show();
    }

    private void createShortcut() {
    }

    /**
     * Looks up both icon views on first use. A positive icon resource is shown only when
     * EnvFlags.isRestricted() holds, and splashDelay then takes EnvFlags.getRetryDelay(). The
     * strict case uses the long icon and moves the load layout to the right; the other case uses
     * the short icon. In all other cases both icons are hidden, whatever visible says.
     */
    void updateChannelIcon(int visible) {
        if (channelIcon == null) {
            channelIcon = (ImageView) findViewById(R.id.view_user_login_channel_ico);
        }
        if (channelIconLong == null) {
            channelIconLong = (ImageView) findViewById(R.id.view_user_login_channel_ico_long);
        }
        if (EnvFlags.isRestricted()) {
            final int ico = EnvFlags.getMarketIcon();
            if (ico > 0) {
                splashDelay = EnvFlags.getRetryDelay();
                if (EnvFlags.isStrictlyRestricted()) {
                    setLayoutCentered(false);
                    channelIconLong.setImageResource(ico);
                    channelIconLong.setVisibility(visible);
                    return;
                }
                channelIcon.setImageResource(ico);
                channelIcon.setVisibility(visible);
                return;
            }
        }
        channelIcon.setVisibility(View.GONE);
        channelIconLong.setVisibility(View.GONE);
    }

    /**
     * addRule changes the existing params object: true adds CENTER_HORIZONTAL and false adds
     * ALIGN_PARENT_RIGHT. Nothing happens while loadLayout or its params are null.
     */
    void setLayoutCentered(boolean centered) {
        if (loadLayout != null) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadLayout.getLayoutParams();
            if (params != null) {
                if (centered) {
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }
        }
    }

    /**
     * Static entry for helper classes. It opens the network dialog with a LoginCallbackListener,
     * passing 1.
     */
    public static void startDelayedLogin(UiLogin instance) {
        instance.requestPermissions();
    }

    private void requestPermissions() {
        AppDialogUtil.createNetworkDialogWithListener(this, new LoginCallbackListener(this), 1);
    }

    /**
     * Also adds the main menu to the list dialog. The username is prefilled from
     * CallConfig.serverAccount when that is non-empty.
     */
    private void bindViews() {
        MainMenuHelper.addMainMenu(getListDialog(), false);
        mainLayout = (RelativeLayout) findViewById(R.id.view_user_login_main_layout);
        userDeleteButton = (ImageButton) findViewById(R.id.view_user_login_username_delete);
        userDeleteButton.setVisibility(View.GONE);
        pwdDeleteButton = (ImageButton) findViewById(R.id.view_user_login_pwd_delete);
        pwdDeleteButton.setVisibility(View.GONE);
        pwdEdit = ((EditText) findViewById(R.id.view_user_login_pwd));
        usernameEdit = (EditText) findViewById(R.id.view_user_login_username);
        lockImage = (ImageView) findViewById(R.id.view_user_login_lock_image);
        lockText = (TextView) findViewById(R.id.view_user_login_lock_text);
        loginButton = (Button) findViewById(R.id.view_user_login_goto_login);
        if (CallConfig.serverAccount != null && !CallConfig.serverAccount.equals("")) {
            usernameEdit.setText(CallConfig.serverAccount);
        }
    }

    /**
     * All clickable controls share clickListener. Each edit field gets its own text watcher and
     * focus listener.
     */
    private void bindListeners() {
        userDeleteButton.setOnClickListener(clickListener);
        pwdDeleteButton.setOnClickListener(clickListener);
        lockImage.setOnClickListener(clickListener);
        lockText.setOnClickListener(clickListener);
        findViewById(R.id.view_user_login_help).setOnClickListener(clickListener);
        findViewById(R.id.ui_login_go_reg1).setOnClickListener(clickListener);
        findViewById(R.id.ui_login_go_reg2).setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        pwdEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
        pwdEdit.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
        usernameEdit.addTextChangedListener(new LoginUsernameTextWatcher(this));
        usernameEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
    }

    @Override
    protected void onRestart() {
        // This runs only after bindViews. When the saved server credentials are incomplete
        // (account null or under 6 characters, e.g. the five-character "12345", or password
        // empty), the last viewState is shown again. The login button is re-enabled in every case.
        if (usernameEdit != null) {
            if (CallConfig.serverAccount == null || CallConfig.serverAccount.length() < 6 || CallConfig.serverPassword == null || CallConfig.serverPassword.length() <= 0) {
                showView(viewState);
            }
        }
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
        super.onRestart();
    }

    /**
     * Binds views and listeners first, since the field setters need them. Normal mode copies
     * userAccount, as set by checkAutoLogin. Error mode prefers the CallConfig server credentials
     * and falls back to the account argument. Both paths end on the form layout without requesting
     * focus.
     */
    private void fillAccountFields(MessageRecord account) {
        bindViews();
        bindListeners();
        if (!errorMode) {
            if (userAccount != null) {
                if (usernameEdit != null && userAccount.account != null) {
                    usernameEdit.setText(userAccount.account);
                }
                if (pwdEdit != null && userAccount.lastMessage != null) {
                    pwdEdit.setText(userAccount.lastMessage);
                }
            }
            showLayout(2, 1);
        } else {
            if (CallConfig.serverAccount != null && !CallConfig.serverAccount.equals("")) {
                if (usernameEdit != null) {
                    usernameEdit.setText(CallConfig.serverAccount);
                }
                if (pwdEdit != null) {
                    pwdEdit.setText(CallConfig.serverPassword);
                }
            } else if (account != null) {
                if (usernameEdit != null) {
                    usernameEdit.setText(account.account);
                }
                if (pwdEdit != null) {
                    pwdEdit.setText(account.lastMessage);
                }
            }
            showLayout(2, 1);
        }

        // Both clear buttons are hidden again after the fields are filled.
        this.pwdDeleteButton.setVisibility(View.GONE);
        this.userDeleteButton.setVisibility(View.GONE);
    }

    private void showView(int i) {
        showLayout(i, 0);
    }

    /**
     * Sends the VoIP service intent through BRExt.sendAttested with extras nofince=5007 and
     * check=true, then refreshes the current main tab and selects it.
     */
    private void launchMainActivity(boolean checkLogin) {
        final Intent voipService = new Intent(BRExt.voipServiceName);
        voipService.putExtra("nofince", 5007);
        voipService.putExtra("check", true);
        BRExt.sendAttested(this, voipService);
        AppBootstrap.mainTab.getCurrent().refresh();
        AppBootstrap.mainTab.select(true, true);
    }

    /**
     * i=0 hides both layouts and shows the channel icon. i=1 shows the loading layout. Any other
     * value shows the form and hides the icon. Only the form case with focus 0 focuses the
     * username and toggles the soft keyboard.
     */
    private void showLayout(int i, int focus) {
        try {

            if (i == 0) {
                viewState = i;
                this.loadLayout.setVisibility(View.GONE);
                updateChannelIcon(View.VISIBLE);
                this.mainLayout.setVisibility(View.GONE);
            } else if (i == 1) {
                viewState = 2;
                updateChannelIcon(View.VISIBLE);
                UiLogin.this.mainLayout.setVisibility(View.GONE);
                UiLogin.this.loadLayout.setVisibility(View.VISIBLE);
            } else {
                viewState = 2;
                updateChannelIcon(View.GONE);
                loadLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                if (focus == 0) {
                    usernameEdit.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        } catch (Exception e) {

            // Any exception, such as one from layout fields still null before bindViews has run,
            // is logged and not rethrown.
            Logger2.logException(e);

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back opens the launcher and reports the key as handled, so the default back handling
        // that would finish this activity does not run. Menu toggles the list dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainMenuHelper.openLauncher();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            getListDialog().toggleMenu(true);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        instance = null;
        super.finish();
    }

    /**
     * Loads the stored record into userAccount and, outside error mode, applies it to CallConfig;
     * any failure here is ignored. A positive splashDelay first blocks the calling thread for that
     * long and is then used again as the posting delay, so 1000 gives about 2000 ms in total. With
     * no delay set, 2000 ms is used on a standard device and 1500 otherwise.
     */
    public void checkAutoLogin() {
        try {
            if (this.loginHelper == null) {
                this.loginHelper = new MessageDao();
            }
            this.userAccount = this.loginHelper.findRecord(null, false);
            if (!errorMode && (this.userAccount != null)) {
                CallConfig.applyAccount(this.userAccount);
            }
        } catch (Exception e) {
        }
        if (splashDelay > 0) {
            SystemClock.sleep(splashDelay);
        } else if (ScreenLayoutHelper.isStandardDevice()) {
            splashDelay = 2000;
        } else {
            splashDelay = 1500;
        }
        delayHandler.sendEmptyMessageDelayed(0, splashDelay);

        // The "shortcut" preference makes this step run once, and only when no account was stored.
        if ((userAccount == null) && !AppPreferences.getBoolean("shortcut", false)) {
            createShortcut();
            AppPreferences.setBoolean("shortcut", true);
        }
    }

    /**
     * Re-enables the login button, then decides whether the account changed. It is true when
     * CallConfig.serverAccount is empty or differs from lastUsername (e.g. "bob" against "alice").
     * A userAccount whose account is empty or not equal to the session's accountId is dropped.
     */
    public void refreshLoginInfo() {

        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
        boolean serverAccountChanged = false;
        if (StringUtil.isEmpty(CallConfig.serverAccount)) {
            serverAccountChanged = true;
        } else if (!StringUtil.isEmpty(CallConfig.serverAccount)) {
            if (!CallConfig.serverAccount.equals(lastUsername)) {
                serverAccountChanged = true;
            }
        }
        if (userAccount != null) {
            if (StringUtil.isEmpty(userAccount.account)) {
                userAccount = null;

            } else if (!LoginSession.getInstance().accountId.equals(userAccount.account)) {
                userAccount = null;
            }
        }
        // The comparisons above must run before CallConfig is overwritten here with the session's
        // credentials.
        CallConfig.serverAccount = LoginSession.getInstance().accountId;
        CallConfig.serverPassword = LoginSession.getInstance().password;

        // The connect task receives the changed flag through its param field before it starts.
        ParamRunnable task = new LoginConnectTask(this);
        task.param = serverAccountChanged;
        task.start();
    }

    /**
     * Parses the error extra the same way as onCreate, but only updates errorMode and shows the
     * dialog; the form is not reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        final int error = intent.getIntExtra("error", 0);
        if (error == 2) {
            errorMode = true;
            showKickedDialog();
        } else if (error == 1) {
            errorMode = true;
        } else {
            errorMode = false;
        }
        super.onNewIntent(intent);
    }

    /**
     * The static accessors below let the helper classes reach private members. Setters return the
     * value they store, so they can be used inline.
     */
    public static void loadAccount(UiLogin instance) {
        instance.loadAccount();
    }

    public static ImageButton getPwdDeleteButton(UiLogin instance) {
        return instance.pwdDeleteButton;
    }

    public static String setLastUsername(UiLogin instance, String username) {
        instance.lastUsername = username;
        return username;
    }

    public static void showViewState(UiLogin instance, int showlogin) {
        instance.showView(showlogin);
    }

    public static void showViewWithFocus(UiLogin instance, int showlogin, int i) {
        instance.showLayout(showlogin, i);
    }

    public static void fillAccountFor(UiLogin instance, MessageRecord account) {
        instance.fillAccountFields(account);
    }

    public static boolean setLoginPending(UiLogin instance, boolean loginPending) {
        instance.loginPending = loginPending;
        return loginPending;
    }

    public static EditText getPwdEdit(UiLogin instance) {
        return instance.pwdEdit;
    }

    public static String setPendingAccount(UiLogin instance, String username) {
        instance.pendingAccount = username;
        return username;
    }

    public static void launchAfterLoginFor(UiLogin instance, boolean checkLogin) {
        instance.launchMainActivity(checkLogin);
    }

    public static ImageButton getUserDeleteButton(UiLogin instance) {
        return instance.userDeleteButton;
    }

    public static boolean setLoginStarted(UiLogin instance, boolean loginStarted) {
        instance.loginStarted = loginStarted;
        return loginStarted;
    }

    public static EditText getUsernameEdit(UiLogin instance) {
        return instance.usernameEdit;
    }

    public static String getLastUsername(UiLogin instance) {
        return instance.lastUsername;
    }

    public static String getPendingAccount(UiLogin instance) {
        return instance.pendingAccount;
    }

    public static Button getLoginButton(UiLogin instance) {
        return instance.loginButton;
    }

    public static boolean isLoginPending(UiLogin instance) {
        return instance.loginPending;
    }

    public static boolean isLoginStarted(UiLogin instance) {
        return instance.loginStarted;
    }

}
