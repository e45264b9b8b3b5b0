/*
 * Builds the about screen and fills it from two sources. The constructor inflates the layout,
 * finds the widgets, attaches AboutClickListener and sets the help NEW icon. It then starts a
 * TaskRunner with AboutLoadCallback. Cached data arrives through AboutHandler with fromLocal true,
 * and server data arrives through the callback with fromLocal false. Java runs the field
 * initializers after super returns and before the rest of the constructor body. That is why
 * aboutDataPath, the callback and the handler exist before loadData runs, and initViews must come
 * before loadData because loadData and the callbacks use the views.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;

import org.json.JSONObject;

public class AboutView extends ViewHelper {

    public AboutView(UiProperty activity) {
        super(activity);
        uiProperty = activity;
        inflateView(R.layout.ui_view_about);
        initViews();
        loadData();
    }

    /**
     * 业务变量
     */
    UiProperty uiProperty;
    // 关于数据
    String userDir = StorageManager.getDir(StorageLocation.USER, FileCategory.Text);
    String aboutDataPath = userDir + CallModelHelper.appendChannel("about.data");
    /**
     * Set only in loadData; it records whether a cache file existed then and is not updated after
     * a download.
     */
    boolean loaded = false;

    // 获取帮助信息
    private TaskCallback resultListener = new AboutLoadCallback(this);
    /**
     * Created during field initialization, so it binds to the looper of the thread constructing
     * this view.
     */
    Handler handler = new AboutHandler(this);

    /**
     * UI要素
     */
    private TextView versionCodeView;       // 版本号
    /**
     * Package-private so AboutClickListener can read the phone text before dialing.
     */
    TextView mishuPhoneView;                // 服务热线
    private TextView serviceQqView;         // 在线客服QQ
    private TextView sinaWeiboView;         // 新浪微博
    private TextView tencentWeiboView;      // 腾讯微博
    private TextView copyrightView;         // 版权信息

    private TableRow helpRow;               // 帮助入口
    private ImageView helpNewIcon;          // 帮助新项目提示
    private TableRow previewRow;            // 软件预览导航入口

    /**
     * 初始化
     */
    private void initViews() {
        // 获取组件
        helpRow = (TableRow) getView().findViewById(R.id.tableLayout_help);
        helpNewIcon = (ImageView) getView().findViewById(R.id.tableLayout_help_new);
        previewRow = (TableRow) getView().findViewById(R.id.tableLayout_show_preavew);

        versionCodeView = (TextView) getView().findViewById(R.id.view_about_version_code);
        mishuPhoneView = (TextView)getView().findViewById(R.id.view_about_mishu_phone);
        serviceQqView = (TextView)getView().findViewById(R.id.view_about_serviceqq_number);
        copyrightView = (TextView)getView().findViewById(R.id.view_about_copyright);
        sinaWeiboView = (TextView)getView().findViewById(R.id.view_about_weibo_sina_url);
        tencentWeiboView = (TextView)getView().findViewById(R.id.view_about_weibo_tencent_url);

        // 响应句柄
        AboutClickListener clickListener = new AboutClickListener(this);
        mishuPhoneView.setOnClickListener(clickListener);               // 热线
        helpRow.setOnClickListener(clickListener);                      // 帮助
        previewRow.setOnClickListener(clickListener);                   // 软件预览导航

        // NONE with init true delegates to Set_More_Help, so the NEW icon shows only while that
        // tip flag is set.
        updateHelpVisibility(TipKey.NONE, true);
    }

    /**
     * 显示关于信息
     * @param about 关于信息
     */
    void showAboutInfo(JSONObject about, boolean fromLocal) {
        try {
            if (about != null) {
                // The version code is appended only after app initialization; for example, name
                // 2.1 and code 5 give "V2.1(5)", otherwise "V2.1".
                if (AppBootstrap.initDone) {
                    versionCodeView.setText("V" + AppDialogUtil.getAppVersionName() + "(" + AppDialogUtil.getAppVersionCode() + ")");
                } else {
                    versionCodeView.setText("V" + AppDialogUtil.getAppVersionName());
                }

                mishuPhoneView.setText(JsonUtil.getJsonValue(about, "voip", "1000"));
                serviceQqView.setText(JsonUtil.getJsonValue(about, "qq", ""));
                // Only server data updates the stored server_qq preference, so showing the cached
                // file never writes it.
                if (!fromLocal) {
                    AppPreferences.setString("server_qq", JsonUtil.getJsonValue(about, "qq", "10000001"));
                }
                sinaWeiboView.setText(JsonUtil.getJsonValue(about, "sinaweibo", ""));
                tencentWeiboView.setText(JsonUtil.getJsonValue(about, "qqweibo", ""));

                // The company name falls back to a string resource, passed as the third argument
                // of JsonUtil.getJsonValue.
                copyrightView.setText(JsonUtil.getJsonValue(about, "company", ResourceUtils.getString2(R.string.user_login_company_name)));
            }
        } catch (Exception e) {

        }
    }

    // 显示帮助入口的NEW标签
    void updateHelpVisibility(TipKey tipKey, boolean init) {
        // NONE does nothing unless init is true. Any other key shows the icon only when init is
        // true and its tip flag is set. A non-init call, as from a help tap, hides the icon and
        // then stores the flag as false.
        if (tipKey == TipKey.NONE) {
            if (init) {
                updateHelpVisibility(TipKey.Set_More_Help, init);
            }
        } else {
            switch (tipKey) {
                case Set_More_Help:
                    if (init && NewTipPrefs.getTipFlag(tipKey)) {
                        helpNewIcon.setVisibility(View.VISIBLE);
                    } else {
                        helpNewIcon.setVisibility(View.GONE);
                    }
                    break;
            }

            if (!init && tipKey != TipKey.NONE) {
                NewTipPrefs.setTipFlag(tipKey, false);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Checked before the task starts, so AboutLoadCallback can tell whether cached data will
        // be on screen.
        loaded = StorageManager.isFile2(aboutDataPath);

        if (CallModelHelper.is4G()) {
            copyrightView.setVisibility(View.GONE);
        }
        if (!loaded) {

        }

        // The same callback is registered for both listener slots, and it branches on
        // TaskMessage.fromMessage.
        TaskRunner taskRunner = new TaskRunner();
        taskRunner.setListeners(resultListener, resultListener);
        taskRunner.startSecondary();
    }
}
