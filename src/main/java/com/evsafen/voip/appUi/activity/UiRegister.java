/*
 * Runs the registration form. onCreate binds views, which focuses the username and starts a
 * RegisterFocusThread, wires the listeners, and 100 ms later runs a RegisterClipboardRunnable on
 * handler. Clicks, text changes and focus changes go to separate helper classes, which read and
 * write the private fields through the static accessors. Leaving, by the back key or through
 * finishWithResultFor, posts message 10 with a String[] payload to the login screen's delayHandler
 * when that screen is alive, then finishes. A country picker's result fills the country code and
 * name views.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.MessageRecord;
import unnamed.RegisterCheckCallback;
import unnamed.RegisterClickListener;
import unnamed.RegisterClipboardRunnable;
import unnamed.RegisterFocusThread;
import unnamed.RegisterMessageHandler;
import unnamed.RegisterPasswordFocusListener;
import unnamed.RegisterPasswordTextWatcher;
import unnamed.RegisterResultHandler;
import unnamed.RegisterUsernameFocusListener;
import unnamed.RegisterUsernameTextWatcher;
import unnamed.TaskCallback;

public class UiRegister extends BaseActivity {

    TextView linkText;
    private CheckBox readInfoCheck;
    private EditText usernameEdit;
    private EditText pwdEdit;
    private Button regButton;
    private Button backButton;
    private String username;                // 用户名
    private String password;            // 登陆密码
    /**
     * Starts as an empty string, not null; helpers set it through setCountryCode.
     */
    private String countryCode = "";
    /**
     * 定义选择国家区号的TextView的布局
     */
    private LinearLayout countryLayout = null;
    private TextView countryId = null;
    private TextView countryName = null;
    /**
     * 获取用户账号
     */
    public MessageRecord account = null;
    /**
     * 定义清除用户名的按钮
     */
    private ImageButton usernameClear;

    /**
     * 定义清除密码的按钮
     */
    private ImageButton pwdClear;

    View.OnClickListener clickListener = new RegisterClickListener(this);

    public TaskCallback loginCallback = new RegisterCheckCallback(this);

    public TaskCallback registerCallback = new RegisterResultHandler(this);

    /**
     * Runs the clipboard runnable posted in onCreate.
     */
    public Handler handler = new RegisterMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_view_register);
        SetActivityBackBound(null);
        bindViews();
        bindListeners();
        // Posted after bindListeners, so the runnable runs with the views bound and the listeners
        // attached.
        handler.postDelayed(new RegisterClipboardRunnable(this), 100);
    }

    private void bindViews() {
        readInfoCheck = (CheckBox) findViewById(R.id.reg_read_info);
        linkText = (TextView) findViewById(R.id.reg_read_link);
        usernameEdit = (EditText) findViewById(R.id.view_user_reg_username);
        pwdEdit = (EditText) findViewById(R.id.view_user_reg_pwd);
        usernameEdit.requestFocus();
        regButton = (Button) findViewById(R.id.view_user_reg_button_reg);
        backButton = (Button) findViewById(R.id.view_title_back_button);

        countryLayout = (LinearLayout) findViewById(R.id.view_user_reg_select_courny);
        countryId = (TextView) findViewById(R.id.view_user_reg_select_courny_id);
        countryName = (TextView) findViewById(R.id.view_user_reg_select_courny_name);

        usernameClear = (ImageButton) findViewById(R.id.view_user_reg_username_clear);
        usernameClear.setVisibility(View.GONE);
        pwdClear = (ImageButton) findViewById(R.id.view_user_reg_pwd_clear);
        pwdClear.setVisibility(View.GONE);
        // Started only once all the view fields above are assigned.
        new RegisterFocusThread(this).start();
    }

    private void bindListeners() {
        findViewById(R.id.ui_reg_go_login1).setOnClickListener(clickListener);
        findViewById(R.id.ui_reg_go_login2).setOnClickListener(clickListener);
        usernameClear.setOnClickListener(clickListener);
        pwdClear.setOnClickListener(clickListener);
        regButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        linkText.setOnClickListener(clickListener);
        countryLayout.setOnClickListener(clickListener);
        // setOnClickListener replaces the previous listener, so each clear button still ends up
        // with one listener.
        usernameClear.setOnClickListener(clickListener);
        pwdClear.setOnClickListener(clickListener);
        usernameEdit.addTextChangedListener(new RegisterUsernameTextWatcher(this));
        usernameEdit.setOnFocusChangeListener(new RegisterUsernameFocusListener(this));
        pwdEdit.addTextChangedListener(new RegisterPasswordTextWatcher(this));
        pwdEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back passes a null result, so the login screen gets message 10 with a null obj.
            finishWithResult((String[]) null);
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


    /**
     * The country picker answers request 10 with result 10 and the chosen country's code and name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, or null data, leaves both views unchanged; the call
        // always reaches super.
        if (requestCode == 10 && resultCode == 10 && data != null) {
            countryId.setText(data.getStringExtra("num"));
            countryName.setText(data.getStringExtra("name"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishWithResult(String[] result) {
        // UiLogin.instance is null once the login activity is finished or destroyed, so the
        // message is sent only while it exists. obtainMessage(10, result) sets what=10 and
        // obj=result.
        if (UiLogin.instance != null) {
            UiLogin.instance.delayHandler.sendMessage(UiLogin.instance.delayHandler.obtainMessage(10, result));
        }
        finish();
    }


    /**
     * Static accessors let the helper classes reach private fields; setters return the stored
     * value.
     */
    public static EditText getUsernameEdit(UiRegister instance) {
        return instance.usernameEdit;
    }

    public static String setUsername(UiRegister instance, String username) {
        instance.username = username;
        return username;
    }

    public static void finishWithResultFor(UiRegister instance, String[] result) {
        instance.finishWithResult(result);
    }

    public static CheckBox getReadInfoCheck(UiRegister instance) {
        return instance.readInfoCheck;
    }

    public static String setPassword(UiRegister instance, String password) {
        instance.password = password;
        return password;
    }

    public static EditText getPwdEdit(UiRegister instance) {
        return instance.pwdEdit;
    }

    public static String setCountryCode(UiRegister instance, String countryCode) {
        instance.countryCode = countryCode;
        return countryCode;
    }

    public static String getUsername(UiRegister instance) {
        return instance.username;
    }

    public static String getPassword(UiRegister instance) {
        return instance.password;
    }

    public static Button getRegButton(UiRegister instance) {
        return instance.regButton;
    }

    public static ImageButton getUsernameClear(UiRegister instance) {
        return instance.usernameClear;
    }

    public static ImageButton getPwdClear(UiRegister instance) {
        return instance.pwdClear;
    }

    public static String getCountryCode(UiRegister instance) {
        return instance.countryCode;
    }

}
