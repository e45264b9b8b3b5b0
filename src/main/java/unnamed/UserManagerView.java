/*
 * Account management view that shows the server account name and wires the password, bind-phone,
 * switch-user and exit rows to one ManagerClickListener. At construction it binds the widgets and
 * starts a background load of user info through PhoneLogCallback. It also registers
 * CallEndReceiver for the actionTargetName broadcast, the action BindCallback sends after saving a
 * bind. getReceiver exposes that receiver to the owner.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.platform.BRExt;

public class UserManagerView extends ViewHelper {
	UiProperty uiProperty;

	LinearLayout pwdRow;
	LinearLayout bindPhoneRow;
	LinearLayout switchRow;
	LinearLayout exitRow;
	TextView accountNameText;
	TextView bindTipText;
	BlacklistEntry userInfo;
	Handler userInfoHandler = new UserInfoHandler(this);
	TaskCallback userInfoCallback = new PhoneLogCallback(this);
	public CallEndReceiver userInfoReceiver;

	public UserManagerView(UiProperty uiProperty) {
		super(uiProperty);

		this.uiProperty = uiProperty;

		// 加载布局
		this.inflateView(R.layout.ui_view_user_manager);

		// Widgets are bound before loading and registering, since UserInfoHandler writes to
		// bindTipText and ManagerClickListener reads userInfo.
		bindViews();

		loadUserInfo();

		registerReceiver();
	}

	private void registerReceiver() {
		// Kept in a field so the owner can reach it through getReceiver.
		userInfoReceiver = new CallEndReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BRExt.actionTargetName);
		uiProperty
				.registerReceiver(userInfoReceiver, intentFilter);
	}

	private void bindViews() {
		accountNameText = (TextView) this.getView().findViewById(
				R.id.view_user_manager_accout_name);
		// The account name is read once here and is not refreshed later.
		accountNameText.setText(CallConfig.serverAccount);

		bindTipText = (TextView) this.getView().findViewById(
				R.id.view_user_manager_bind_tip);

		pwdRow = (LinearLayout) this.getView().findViewById(
				R.id.view_user_manager_pwd);
		bindPhoneRow = (LinearLayout) this.getView().findViewById(
				R.id.view_user_manager_bind_phone);
		switchRow = (LinearLayout) this.getView().findViewById(
				R.id.view_user_manager_switch);
		exitRow = (LinearLayout) this.getView().findViewById(
				R.id.view_user_manager_exit);

		ManagerClickListener clickListener = new ManagerClickListener(this);
		pwdRow.setOnClickListener(clickListener);
		bindPhoneRow.setOnClickListener(clickListener);
		switchRow.setOnClickListener(clickListener);
		exitRow.setOnClickListener(clickListener);
	}

	void loadUserInfo() {
		TaskRunner runner = new TaskRunner();
		runner.setListener(userInfoCallback);
		runner.startSecondary();// 自启动子线程
	}

	public BroadcastReceiver getReceiver() {
		return userInfoReceiver;
	}
}
