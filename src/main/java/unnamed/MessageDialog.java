/*
 * Shows a message dialog built from one inflated layout with a title, an optional icon, a
 * swappable message area and up to two buttons. The constructor looks up all views once.
 * setMessage or setContentView fill the message container, and setButtonMode picks which buttons
 * show and sizes them through layoutButtons. Button clicks go through MessageDialogClickListener
 * and cancels through MessageDialogCancelListener. Both listeners read callback, buttonClicked,
 * dismissOnClick and callbackOnCancel directly from this object. The root layout is attached only
 * in onCreate.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

public class MessageDialog extends BaseDialog {
    private LinearLayout contentView = null;//整体布局
    /**
     * 下方按钮布局
     */
    private LinearLayout buttonContainer = null;  //dialogs_button   ok 和cancel 布局
    /**
     * 上方信息布局
     */
    private LinearLayout messageContainer = null;   //dialogs_switch
    /**
     * 确定按钮
     */
    private Button okButton = null;
    /**
     * 取消按钮
     */
    private Button cancelButton = null;
    /**
     * 确定按钮布局
     */
    private LinearLayout okButtonLayout = null;//存放按钮
    /**
     * 取消按钮布局
     */
    private LinearLayout cancelButtonLayout = null;

    /**
     * 按钮的点击监听器
     */
    MessageDialogListener callback = null;
    /**
     * 消息框标题
     */
    private TextView titleView = null;
    /**
     * 消息框标题的图标
     */
    private ImageView iconView = null;
    /**
     * 自动隐藏按钮 （ok 和 cancel）
     */
    private boolean autoHideButtons = true;
    /**
     * 点击确定和取消时，自动调用cancel方法，默认为true
     */
    boolean dismissOnClick = true;
    /**
     * 消息内容
     */
    private TextView messageView = null;
    /**
     * 对话框取消时是否通知按钮的点击监听器
     */
    boolean callbackOnCancel = false;
    /**
     * 外部设置的监听器，用于对话框取消时调用
     */
    DialogInterface.OnCancelListener userCancelListener = null;
    /**
     * 设置并作为对话框取消事件的监听者
     */
    private OnCancelListener internalCancelListener = null;
    /**
     * 按鈕被點擊了
     */
    boolean buttonClicked = false;
    /**
     * 设置并作为按钮的监听者
     */
    private View.OnClickListener buttonClickListener = new MessageDialogClickListener(this);

    /**
     * Inflates the layout once and caches every child view. With a null context nothing is
     * inflated, and the setters that check contentView or messageContainer then do nothing.
     */
    public MessageDialog(Context context) {
        super(context, R.style.dialogbase);
        ownerContext = context;
        window = this.getWindow();

        // In a fresh object contentView is always null here, so this guard depends only on
        // ownerContext.
        if (contentView == null && ownerContext != null) {
            contentView = (LinearLayout) LayoutInflater.from(ownerContext).inflate(R.layout.widgetview_dialogs_dialogs, null);
            okButton = (Button) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_button_ok);
            cancelButton = (Button) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_button_cancel);
            okButtonLayout = (LinearLayout) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_button_ok_layout);
            cancelButtonLayout = (LinearLayout) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_button_cancel_layout);
            buttonContainer = (LinearLayout) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_button);
            messageContainer = (LinearLayout) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_switch);
            titleView = (TextView) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_title);
            iconView = (ImageView) contentView.findViewById(R.id.widgetiew_dialogs_dialogs_imgage);

            // Sets a default title and the Logo icon, then hides the icon; show hides it again in
            // any case.
            setTitle(R.string.diao_title_string);
            setIconType(MessageType.Logo); //设置图标类型
            setIconVisible(false);
        }
        // The window attributes are applied whether or not the layout was inflated.
        applyWindowParams();
    }

    /**
     * Makes sure the message container holds a plain TextView created here, and returns true; it
     * returns false only when there is no container. The view is rebuilt when it is missing, when
     * its class is not exactly TextView, or when setContentView has detached it. Rebuilding clears
     * the container first.
     */
    private boolean ensureMessageView() {
        boolean been = false;
        if (messageContainer != null) {
            if (messageView == null || messageView.getClass() != android.widget.TextView.class
                    || messageView.getParent() != messageContainer) {
                if (messageContainer.getChildCount() > 0) {
                    messageContainer.removeAllViews();
                }
                messageView = new TextView(ownerContext);
                messageView.setAutoLinkMask(1);  //自动识别网址链接
                messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条样式
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance()); //支持滚动
                messageView.setGravity(Gravity.CENTER);//设置布局的位置 居中
                messageView.setTextSize(17.0f);//设置文字的尺寸大小
                messageView.setMaxEms(10);//一行显示10个字符
                // The extra line spacing grows with screen width: 2.5 at 800 px or more, 1.5 from
                // 480 px, and 1.2 below that. The multiplier stays at 1.2.
                if (DisplayUtils.screenWidth >= 800) {
                    messageView.setLineSpacing(2.5f, 1.2f);
                } else if (DisplayUtils.screenWidth >= 480) {
                    messageView.setLineSpacing(1.5F, 1.2f);
                } else {
                    messageView.setLineSpacing(1.2F, 1.2f);
                }
                messageView.setPadding(1, 0, 1, 0);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                messageContainer.addView(messageView, layoutParams);
            }

                // The default color is reapplied on every call, including to a reused view.
                messageView.setTextColor(ResourceUtils.getColor2(R.color.dialog_message_default_color));

            messageView.setVisibility(View.VISIBLE);
            been = true;
        }
        return been;
    }

    /**
     * Resolves the string resource and passes it to setMessage(String).
     */
    public void setMessage(int resid) {
        setMessage(ResourceUtils.getString2(resid));
    }

    /**
     * 设置按钮文字
     *
     * @param okResid 确定按钮文字resid
     * @param clResid 取消按钮文字resid
     */
    public void setButtonTexts(int okResid, int clResid) {
        // Neither button is null-checked, so this requires the constructor to have inflated the
        // layout.
        okButton.setText(okResid);
        cancelButton.setText(clResid);
    }

    /**
     * 设置自定义布局
     *
     * @param resid     布局id
     * @param oldParams 布局参数，可为空
     */
    public void setMessageLayout(int resid, ViewGroup.LayoutParams oldParams) {
        // The inflated layout replaces whatever is in the message container. A null oldParams adds
        // it with default parameters.
        setContentView(LayoutInflater.from(ownerContext).inflate(resid, null), oldParams);
    }

    /**
     * 清除左右边距并将权重设为1
     *
     * @param param 按钮的布局参数
     */
    void applyButtonWeight(LinearLayout.LayoutParams param) {
        // Helper for layoutButtons, which then overrides the weight with 0 and sets a fixed width.
        param.leftMargin = 0;
        param.rightMargin = 0;
        param.weight = 1f;
    }

    /**
     * @param msg 传入消息内容，如果消息内容大于14个字（宽屏为18个字）的话，使用左边填充，如果小于，使用中间填充
     */
    public void setMessage(String msg) {
        // Example: on a 720-px screen the limit is 14, so a 20-character message is left aligned
        // and a 10-character one is centered. From 800 px the limit is 18. msg must not be null
        // because its length is read.
        if (ensureMessageView()) {
            messageView.setText(msg);
            int itemFillWidth = 14;
            if (DisplayUtils.screenWidth >= 800) {
                itemFillWidth = 18;
            }
            if (msg.length() > itemFillWidth) {
                messageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                messageView.setGravity(Gravity.CENTER);
            }
        }
    }

    public void setButtonTexts(String okMsg, String clMsg) {
        if (okMsg != null) {
            okButton.setText(okMsg);
        }

        if (clMsg != null) {
            cancelButton.setText(clMsg);
        }

    }

    /**
     * Passes a null listener, so any earlier callback is dropped.
     */
    public void setButtonMode(ButtonType mode) {
        setButtonMode(mode, null);
    }

    /**
     * @description 设置按钮方式
     */
    public void setButtonMode(ButtonType mode, MessageDialogListener listener) {
        // Both button layouts are hidden first, then each switch shows its own button. ok_cancel
        // falls into both switches, giving buttonWeight 2. ok or cancel alone gives 1, and None
        // leaves both hidden. buttonClicked is reset so that a later cancel can report again.
        if (contentView != null) {
            int buttonWeight = 0;
            buttonClicked = false;
            callback = listener;
            okButtonLayout.setVisibility(View.GONE); //控制所有View的可见度
            cancelButtonLayout.setVisibility(View.GONE);
            if (mode != ButtonType.None) {
                switch (mode) {
                    case ok_cancel:
                    case ok:
                        okButtonLayout.setVisibility(View.VISIBLE);
                        // Both buttons share one listener, which tells them apart by view id.
                        okButton.setOnClickListener(buttonClickListener);
                        buttonWeight++;
                        break;
                }
                switch (mode) {
                    case ok_cancel:
                    case cancel:
                        cancelButtonLayout.setVisibility(View.VISIBLE);
                        cancelButton.setOnClickListener(buttonClickListener);
                        buttonWeight++;
                        break;
                }
                if (buttonWeight > 0) {
                    layoutButtons(buttonWeight);
                }

            }
        }
    }

    /**
     * The four listed types use the same drawable. Any other type, such as None, hides the icon.
     */
    public void setIconType(MessageType type) {
        if (iconView != null) {
            switch (type) {
                case General:
                case Warning:
                case Logo:
                case Error:
                    setIconImage(R.drawable.icon);
                    break;
                default:
                    iconView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * With true, reset runs before the cancel. The click listener passes false and calls reset
     * itself afterwards.
     */
    public void cancelDialog(boolean param) {
        if (param) {
            reset();
        }
        super.cancel();
    }

    /**
     * 根据可见按钮的数量调整按钮的布局参数
     *
     * @param btnCount 可见按钮的数量
     */
    void layoutButtons(int btnCount) {
        LinearLayout.LayoutParams params = null;
        switch (btnCount) {
            case 2:
                int show = 0;
                if (okButton.getVisibility() == View.VISIBLE) {
                    show = 1;
                    params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    applyButtonWeight(params);
                    params.weight = 0;
                    params.width = DisplayUtils.scalePixels(100);
                    params.rightMargin = DisplayUtils.scalePixels(5);
                }
                if (cancelButton.getVisibility() == View.VISIBLE) {
                    params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                    applyButtonWeight(params);
                    params.weight = 0;
                    params.width = DisplayUtils.scalePixels(100);
                    // show records that the ok button is visible. In that case cancel takes the
                    // left gap; otherwise cancel gets a right margin instead.
                    if (show != 0) {
                        params.leftMargin = DisplayUtils.scalePixels(5);
                        params.rightMargin = 0;
                    } else {
                        params.rightMargin = DisplayUtils.scalePixels(5);
                    }
                }
                break;
            case 1:
                params = null;
                // Here the layouts' visibility decides which button's params are changed. If both
                // layouts were visible, cancel's params would be the ones used.
                if (okButtonLayout.getVisibility() == View.VISIBLE) {
                    params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                }
                if (cancelButtonLayout.getVisibility() == View.VISIBLE) {
                    params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                }
                if (params != null) {
                    applyButtonWeight(params);
                    params.weight = 0;
                    params.width = DisplayUtils.scalePixels(100);
                }
                break;
        }
    }

    public void setIconImage(Object ico) {
        if (iconView != null) {
            // The icon shows only when ToastDialog.setIcon returns true. A null icon or a failed
            // set hides it.
            if (ico != null && ToastDialog.setIcon(iconView, ico)) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * Keeps the callback only when callbackOnCancel is on, so that the cancel listener can still
     * report. It also makes the dialog cancelable again, clears the title and hides the icon.
     */
    public void reset() {
        if (!callbackOnCancel) {
            callback = null;
        }
        setCancelable(true);
        setTitle(null);
        setIconType(MessageType.None);
    }

    /**
     * 标题框左侧图标
     */
    public void setIconVisible(boolean showIcon) {
        iconShown = showIcon;
        // iconShown is inherited. Rule 1 is RelativeLayout.RIGHT_OF, so the title sits to the
        // right of the icon while it shows; an anchor of 0 removes the rule.
        if (iconShown) {
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(1, R.id.widgetiew_dialogs_dialogs_imgage);
            iconView.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(1, 0);
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * A cancel from outside always runs reset first.
     */
    public void cancel() {
        cancelDialog(true);
    }

    /**
     * Returns whatever setMessage or setContentView placed first in the container. It returns null
     * when the container is missing or empty.
     */
    public View getMessageContent() {
        View messageContent = null;
        if (messageContainer != null && messageContainer.getChildCount() > 0) {
            messageContent = messageContainer.getChildAt(0);
        }
        return messageContent;
    }

    /**
     * Enabling this installs the internal cancel listener once. Disabling leaves that listener
     * installed, and onCancel then falls through to the user listener.
     */
    public void setCallbackOnCancel(boolean callback) {
        callbackOnCancel = callback;
        if (callback && internalCancelListener == null) {
            ensureCancelListener();
        }
    }

    /**
     * At most one internal listener is created. The user's listener is stored separately so the
     * internal one can choose between the callback and the user listener.
     */
    void ensureCancelListener() {
        if (internalCancelListener == null) {
            internalCancelListener = new MessageDialogCancelListener(this);
            super.setOnCancelListener(internalCancelListener);
        }
    }

    /**
     * The width used in onCreate: DisplayUtils.getContentWidth() minus 36 scaled pixels.
     */
    int getContentWidth() {
        return DisplayUtils.getContentWidth()
                - DisplayUtils.scalePixels(36);
    }

    /**
     * Sets full opacity and centered gravity, then hands the attributes to applyLayoutParams.
     */
    public void applyWindowParams() {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        applyLayoutParams(lp);
    }

    /**
     * The root layout is attached here rather than in the constructor. Its width comes from
     * getContentWidth and its height wraps the content.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Like the other setContentView overloads, this fills the message container rather than
     * replacing the dialog's root content.
     */
    public void setContentView(int layoutResId) {
        setMessageLayout(layoutResId, null);
    }

    public void setContentView(View view) {
        setContentView(view, DisplayUtils.matchParentParams);
    }

    /**
     * Clears the container first. A null view just leaves it empty, and null params use the
     * addView defaults.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (messageContainer != null) {
            if (messageContainer.getChildCount() > 0) {
                messageContainer.removeAllViews();
            }
            if (view != null) {
                if (params == null) {
                    messageContainer.addView(view);
                } else {
                    messageContainer.addView(view, params);
                }
            }
        }
    }

    /**
     * The given listener is stored and called by MessageDialogCancelListener, which is what is
     * actually registered with the base dialog.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        userCancelListener = listener;
        ensureCancelListener();
    }

    public void setTitle(int titleId) {
        if (contentView != null) {
            titleView.setText(ResourceUtils.getString2(titleId));
        }
    }

    /**
     * A null title clears the title text to an empty string.
     */
    public void setTitle(CharSequence text) {
        if (contentView != null) {
            if (text != null) {
                titleView.setText(text.toString());
            } else {
                titleView.setText("");
            }
        }
    }

    /**
     * Always hides the icon before showing. When neither button layout is visible, the button bar
     * becomes INVISIBLE and still keeps its space. Exceptions from super.show are logged and not
     * rethrown.
     */
    public void show() {
        setIconVisible(false);
        if (autoHideButtons) {
            if (okButtonLayout != null && cancelButtonLayout != null && buttonContainer != null) {
                if (okButtonLayout.getVisibility() == View.VISIBLE || cancelButtonLayout.getVisibility() == View.VISIBLE) {
                        buttonContainer.setVisibility(View.VISIBLE);
                } else {
                    buttonContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                buttonContainer.setVisibility(View.INVISIBLE);
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
