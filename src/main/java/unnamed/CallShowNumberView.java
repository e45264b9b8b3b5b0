/*
 * Page for the number-display busy service, with the price from DialHelper, a request button, a
 * recharge button and an auto-add checkbox. All clicks go to one ShowNumberClickListener. The
 * request and the toggle each show the shared, non-cancellable progress dialog and start a
 * TaskRunner whose two passes run in BusyCallback or AutoAddCallback. autoAddOn is the shared
 * state: initViews reads it from DialHelper, AutoAddCallback flips it on success, and
 * updateAutoAddIcon draws it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public class CallShowNumberView extends EntityPage {
	Activity activity3;

    Button backButton;
    Button go1Button;
    Button go2Button;
    ImageView autoAddIcon;
    TextView autoAddText;
    
    boolean autoAddOn = false;
    boolean isMainEntry = false;

    TaskCallback autoAddCallback = new AutoAddCallback(this);
    TaskCallback busyCallback = new BusyCallback(this);
    View.OnClickListener onClickListener = new ShowNumberClickListener(this);

    public CallShowNumberView(Context context, EntityActivity activity) {
		super(context, activity);
        inflateView(R.layout.ui_view_user_call_shownumber);
	}
	
	String getMoneyText() {
		return DialHelper.getDisplayPrice();
	}
	
	@Override
	public void bindData(Object data) {
		// On a failed login the page stops here and leaves the widgets and listeners unbound.
		if (!CallConfig.tryLoginOrFinish(getEntityActivity(), true, false)) {
			return;
		}
		
		activity3 = this.getEntityActivity();
		
		// The main extra marks an entry from the dial page; BusyResultListener uses it to return
		// there.
		isMainEntry = this.getIntent().getBooleanExtra("main", false);
		
        initViews();
        bindListeners();
	}
	
	public void initViews() {
		TextView textView = (TextView) findChild(R.id.ui_view_user_call_shownumber_money);
		textView.setText(getMoneyText());
		
		backButton = (Button) findChild(R.id.view_title_back_button);
		go1Button = (Button) findChild(R.id.ui_view_call_shownumber_go1);
		go2Button = (Button) findChild(R.id.ui_view_call_shownumber_go2);
        autoAddIcon = (ImageView) findChild(R.id.ui_view_call_shownumber_auto_add);
        autoAddText = (TextView) findChild(R.id.ui_view_call_shownumber_auto_add2);
        
        // Loaded before the first draw so the checkbox matches the stored setting.
        autoAddOn = DialHelper.isShowNumberAutoBusy();
        updateAutoAddIcon();
	}
	
	@Override
	public void refreshData(Object result) {
    	
    }

    void updateAutoAddIcon() {
        if (autoAddOn) {
            autoAddIcon.setImageResource(R.drawable.ui_check_box_sel);
        } else {
            autoAddIcon.setImageResource(R.drawable.ui_check_box);
        }
    }

	public void bindListeners() {
        go1Button.setOnClickListener(onClickListener);
        go2Button.setOnClickListener(onClickListener);
        backButton.setOnClickListener(onClickListener);
        autoAddIcon.setOnClickListener(onClickListener);
        autoAddText.setOnClickListener(onClickListener);
	}

    void toggleAutoAdd() {
        // The title names the target state: open while auto-add is off, close while it is on.
        getEntityActivity().getShareDialog().setTitle(!autoAddOn ? R.string.view_user_call_shownumber_auto_status_open : R.string.view_user_call_shownumber_auto_status_close);//设置进度条标题
        // Not cancellable, so the dialog stays up until the callback's UI pass cancels it.
        getEntityActivity().getShareDialog().setCancelable(false);
        getEntityActivity().getShareDialog().show();// 显示进度条
        TaskRunner taskRunner = new TaskRunner();
        // The same callback serves both passes and tells them apart by fromMessage.
        taskRunner.setListeners(autoAddCallback, autoAddCallback);
        taskRunner.startSecondary();// 自启动子线程
    }

    void requestBusy() {
        // Follows the same pattern as toggleAutoAdd, with BusyCallback as both listeners.
        getEntityActivity().getShareDialog().setTitle(R.string.view_user_call_shownumber_status_busy);//设置进度条标题
        getEntityActivity().getShareDialog().setCancelable(false);
        getEntityActivity().getShareDialog().show();// 显示进度条
        TaskRunner taskRunner = new TaskRunner();
        taskRunner.setListeners(busyCallback, busyCallback);
        taskRunner.startSecondary();// 自启动子线程
    }
}
