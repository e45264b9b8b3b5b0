/*
 * Shows a notice with a title, a body, one action button and a close icon, filled from a
 * NoticeInfo. Views are inflated once in the constructor. Both clickable views get listeners that
 * report to the SystemTipListener and then cancel the dialog. showing is set by show and cleared
 * by cancel.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

public class SystemTipDialog extends BaseDialog {

    NoticeInfo tipInfo = null;
    TextView titleView = null;
    TextView bodyView = null;
    Button okButton = null;
    ImageView cancelIcon = null;//右上角圆形叉
    RelativeLayout contentView = null; //弹出框整体界面
    Context context = null;
    boolean showing = false;
    SystemTipListener listener = null;

    public SystemTipDialog(Context context) {
        super(context);
        initViews(context, 0);
    }

    /**
     * defTheme is not read. Touching outside the dialog does not close it.
     */
    private void initViews(Context context, int defTheme) {
        this.context = context;
        if (contentView == null && context != null) {
            contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgetview_dialogs_systemtip, null);
            titleView = (TextView) contentView.findViewById(R.id.widgetview_dialogs_systemtip_title);
            bodyView = (TextView) contentView.findViewById(R.id.widgetview_dialogs_systemtip_body);
            okButton = (Button) contentView.findViewById(R.id.widgetview_dialogs_systemtip_ok);
            cancelIcon = (ImageView) contentView.findViewById(R.id.widgetview_dialogs_systemtip_cancel);
            bindListeners();
        }
        this.setCanceledOnTouchOutside(false);
    }

    public void setTipInfo(NoticeInfo tip) {
        this.tipInfo = tip;
        bindTipInfo();
    }

    /**
     *  设置按钮监听器
     */
    public void setListener(SystemTipListener listener) {
        // Rebinding creates fresh click listeners. These read dialog.listener at click time, so
        // the new listener applies either way. The context check guards against view fields that
        // were never inflated.
        this.listener = listener;
        if (context != null) {
            bindListeners();
        }
    }

    /**
     * 右上角的圆点叉 和 OK 对应操作
     */
    void bindListeners() {
        this.okButton.setOnClickListener(new SystemTipOkListener(this));
        this.cancelIcon.setOnClickListener(new SystemTipCancelListener(this));
    }

    public void cancel() {
        this.showing = false;
        super.cancel();

    }

    public NoticeInfo getTipInfo() {
        return tipInfo;
    }

    /**
     * 将获得到的tipInfo的值赋值到文本处
     */
    void bindTipInfo() {
        // A null tipInfo leaves the texts unchanged. A null description shows as empty, and an
        // empty action name falls back to dialog_ok.
        if (tipInfo != null) {
            this.titleView.setText(tipInfo.m_title);
            this.bodyView.setText(tipInfo.m_describe == null ? "" : tipInfo.m_describe);
            if (StringUtil.isEmpty(tipInfo.m_actionName)) {
                this.okButton.setText(R.string.dialog_ok);
            } else {
                this.okButton.setText(tipInfo.m_actionName);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1080-px screen gives a width of 1000 and a wrapped height (-2 is
        // WRAP_CONTENT). A 720-px screen keeps the layout's own parameters.
        if (DisplayUtils.screenWidth > 1000) {
            super.setContentView(this.contentView, new ViewGroup.LayoutParams(1000, -2));
        } else {
            super.setContentView(this.contentView);
        }
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * showing is set before super.show. Exceptions are only logged, so showing stays true even if
     * showing failed.
     */
    public void show() {
        this.showing = true;
        try {
            super.show();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
