/*
 * Hosts one settings page chosen by the "type" intent extra. createPageView builds the page, sets
 * the title and, for some pages, shows the OK button wired to the page's own listener. Types 1, 2,
 * 5, 7, 8, 9 and 10 have pages; any other value yields null and the activity finishes at once. The
 * page goes into contentLayout, or for type 10 into scrollableLayout with the scroll view hidden.
 * finish undoes the page's side effects: it unregisters the receiver taken from the user manager
 * page and notifies listener.
 */
package com.evsafen.voip.appUi.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import unnamed.AboutView;
import unnamed.AreaCodeView;
import unnamed.DialStyleView;
import unnamed.FeedbackView;
import unnamed.IndexedValueListener;
import unnamed.MessageType;
import unnamed.PasswordUpdateView;
import unnamed.PropertyClickListener;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.ToastDialog;
import unnamed.UserManagerView;

public class UiProperty extends BaseActivity {

    Button backButton;
    TextView titleText;
    LinearLayout contentLayout;
    Button okButton;
    ScrollView scrollView;
    LinearLayout scrollableLayout;
    /**
     * Called with (0, null) from finish when set.
     */
    IndexedValueListener listener = null;
    /**
     * Cleared only by the about page (type 10). onCreate reads it after createPageView has run.
     */
    boolean useContentLayout = true;
    /**
     * Taken from UserManagerView for type 2 and unregistered in finish.
     */
    public BroadcastReceiver receiver = null;
    int pageType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetActivityBackBound(null);
        setContentView(R.layout.ui_activity_property);
        pageType = getIntent().getIntExtra("type", 0);
        // bindViews must come before createPageView, which writes to titleText and okButton.
        bindViews();
        bindListeners();
        View view = createPageView();
        if (view == null) {
            finish();
        } else {
            if (useContentLayout) {
                contentLayout.addView(view, ScreenUtil.matchParentParams);
            } else {
                scrollView.setVisibility(View.GONE);
                scrollableLayout.setVisibility(View.VISIBLE);
                scrollableLayout.addView(view, ScreenUtil.matchParentParams);
            }
        }
    }

    public void showInfo(String text) {
        showMessage(text, 2);
    }

    /**
     * type is passed straight to showSeconds with the General style; showInfo uses 2.
     */
    public void showMessage(String text, int type) {
        getLoadingDialog(false).setText(text).setStyle(MessageType.General).showSeconds(type);
    }

    /**
     * cancel=true only dismisses the shared loading dialog. Otherwise the text is shown in the
     * loading style via showSeconds(0).
     */
    public void showStatus(String text, boolean cancel) {
        ToastDialog md = getLoadingDialog(false);
        if (cancel) {
            md.dismiss();
        } else {
            md.setText(text);
            md.setStyle(MessageType.LoadIng);
            md.showSeconds(0);
        }
    }

    public void showMessageById(int resId) {
        showInfo(ResourceUtils.getString2(resId));
    }

    void bindViews() {
        backButton = (Button) findViewById(R.id.view_title_back_button);
        contentLayout = (LinearLayout) findViewById(R.id.setting_child_layout);
        titleText = (TextView) findViewById(R.id.setting_child_title);
        okButton = (Button) findViewById(R.id.setting_child_ok);
        scrollView = (ScrollView) findViewById(R.id.setting_child_scroll);
        scrollableLayout = (LinearLayout) findViewById(R.id.setting_child_list_layout);
    }

    void bindListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    View.OnClickListener backClickListener = new PropertyClickListener(this);

    public void closePage() {
        finish();
    }

    View createPageView() {
        View view = null;
        switch (pageType) {
            case 1:
                titleText.setText(R.string.setting_user_manager_update_pwd);
                PasswordUpdateView rpv = new PasswordUpdateView(this);
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(R.string.dialog_ok);
                okButton.setOnClickListener(rpv.getOkClickListener());
                view = rpv.getView();
                break;
            case 2:
                titleText.setText(R.string.setting_user_manager_title);
                UserManagerView uiv = new UserManagerView(this);
                this.receiver = uiv.getReceiver();
                view = uiv.getView();
                break;
            case 7:
                titleText.setText(R.string.setting_dial_style);
                view = new DialStyleView(this).getView();
                break;
            case 5:
                titleText.setText(R.string.setting_area_code_setting);
                AreaCodeView acv = new AreaCodeView(this);
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(R.string.dialog_ok);
                okButton.setOnClickListener(acv.getClickListener());
                view = acv.getView();
                break;
            case 8:
            // Types 8 and 9 share the same feedback page.
            case 9:
                titleText.setText(R.string.setting_user_feedback);
                FeedbackView fbv = new FeedbackView(this);
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(R.string.user_feedback_submit);
                okButton.setOnClickListener(fbv.getSubmitClickListener());
                view = fbv.getView();
                break;
            case 10:
                titleText.setText(R.string.setting_aboutus);
                AboutView av = new AboutView(this);
                useContentLayout = false;
                view = av.getView();
                break;
        }
        return view;
    }

    @Override
    public void finish() {
        // Each step has its own try. A failing unregisterReceiver, which throws for a receiver
        // that is not registered, therefore still lets the listener run and super.finish be
        // reached.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        try {
            if (listener != null) {
                listener.onIndexedValue(0, null);
            }
        } catch (Exception e) {
        }
        super.finish();
    }
}
