/*
 * Screen where a logged-in user binds a phone number with a verification code. bindData wires the
 * widgets and works out userModel and a prefilled number from the intent and local storage. It
 * also picks which code buttons to show. requestCode and bindPhone validate input, show the shared
 * progress dialog and hand the network work to SendCodeCallback or BindCallback on a TaskRunner.
 * Those callbacks report back through codeHandler, so the countdown fields, isVoiceRequest and
 * phoneNumber are shared between the UI and worker threads.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public class BindPhoneView extends EntityPage {
	private Button titleButton;//标题栏提交按钮

	Button smsGetButton;//短信获取按钮
	Button voiceGetButton;//语音获取按钮

	EditText phoneNumInput;//手机号录入框
	EditText codeInput;//获取码
	TextView tipText;
	ImageButton clearNumButton;//清除手机号按钮
	private ImageButton clearCodeButton;//清除获取码按钮

	public ProgressDialog2 progressDialog = null;
	/**
	 * Built with the page, so it uses the looper of the thread that constructs the view; worker
	 * callbacks post to it.
	 */
	Handler codeHandler = new CodeHandler(this);

	/**
	 * 61 means idle. requestCode ignores taps while the value is between 1 and 60 and decrements
	 * it to 60 to mark a request in flight; CodeHandler resets it to 61 when the countdown ends.
	 */
	int smsCountdown = 61;//短信获取按钮倒计时，单位秒
	int voiceCountdown = 61;//语音获取按钮倒计时，单位秒

	/**
	 * 1 adds the money line to the tip and shifts the numbering of the code hints by one.
	 */
	int userModel = 0;//用户模式
	boolean isVoiceRequest = false;//语音获取验证码
	String phoneNumber = "";//正在录入的手机号

	/**
	 * Overwritten in bindData from the stored varCodeType preference, which defaults to voice, and
	 * by SendCodeCallback from the server's authmethod.
	 */
	String codeType = "all";//验证方式：voice 语音，sms 短信，all 短信和语音

	TaskCallback sendCodeCallback = new SendCodeCallback(this);
	TaskCallback bindCallback = new BindCallback(this);

	public BindPhoneView(Context context, EntityActivity entity) {
		super(context, entity);
		inflateView(R.layout.ui_view_user_bind_phone);
	}

	/**
	 * Must run before bindListeners and updateTipText, which use these fields.
	 */
	private void bindViews() {
		titleButton = (Button) findChild(R.id.view_title_suer_button);
		smsGetButton = (Button) findChild(R.id.ui_view_user_phone_sms_get);
		voiceGetButton = (Button) findChild(R.id.ui_view_user_phone_voice_get);
		phoneNumInput = (EditText) findChild(R.id.ui_view_user_phone_num);
		codeInput = (EditText) findChild(R.id.ui_view_user_phone_val);
		tipText = (TextView) findChild(R.id.ui_view_user_phone_get_tip);

		clearNumButton = (ImageButton) findChild(R.id.ui_view_user_phone_num_del);
		clearNumButton.setVisibility(View.GONE);
		
		clearCodeButton = (ImageButton) findChild(R.id.ui_view_user_phone_val_del);
		clearCodeButton.setVisibility(View.GONE);
	}

	/**
	 * Delayed by 100 ms on codeHandler, so PhoneNumberFiller runs after bindData has returned.
	 */
	void fillPhoneNumber() {
		codeHandler.postDelayed(new PhoneNumberFiller(this), 100);
	}

	@Override
	public void bindData(Object data) {
		// Returns before any widget is bound when login fails, so nothing below runs in that case.
		if (!CallConfig.tryLoginOrFinish(getEntityActivity(), true, false)) {
			return;
		}
		
		bindViews();
		bindListeners();

		//获取参数
		userModel = this.getIntent().getIntExtra("model", 0);
		String userName = this.getIntent().getStringExtra("name");
		// With check set, a missing name falls back to the number saved under id -1, and if that
		// is also empty, model 0 becomes 1; a given name turns model 1 into 0. Example: no name,
		// nothing stored and model 0 give model 1.
		if (getIntent().getBooleanExtra("check", false)) {
			if (StringUtil.isEmpty(userName)) {
				userName = BlacklistDao.findNameById(-1L);
				if (StringUtil.isEmpty(userName)
						&& userModel == 0) {
					userModel = 1;
				}
			} else {
				if (userModel == 1) {
					userModel = 0;
				}
			}
		}

		//手机号预填
		if (!StringUtil.isEmpty(userName)) {
			phoneNumInput.setText(userName);
			phoneNumInput.setSelection(userName.length());
		}else {//获取本机手机号
			fillPhoneNumber();
		}

		//验证方式
		codeType = AppPreferences.getString("varCodeType", "voice");

		updateTipText();
	}

	public void showMessage(String msg) {
		MessageDialog messageDialog = this.getEntityActivity().getMenuDialog();
		messageDialog.setIconType(MessageType.Logo);
		messageDialog.setTitle(R.string.diao_title_string);
		messageDialog.setMessage(msg);
		messageDialog.setButtonMode(ButtonType.ok, null);
		messageDialog.show();
	}

	/**
	 * Checks the network, a running countdown and an empty number in that order; only then does it
	 * lock both buttons and start SendCodeCallback.
	 */
	void requestCode(boolean isSms) {
		if (!NetworkUtil.isNetworkAvailable()) {
			AppDialogUtil.showNetworkDialog(getEntityActivity());
			return;
		}

		//倒计时进行中不重复请求
		if (isSms) {
			// Example: after a request the counter runs from 60 down to 1, so further taps return
			// here; at 61, or once it has dropped below 1, a new request goes through.
			if (smsCountdown > 0 && smsCountdown < 61) {
				return;
			}
		}else {
			if (voiceCountdown > 0 && voiceCountdown < 61) {
				return;
			}
		}

		String numStr = phoneNumInput.getText().toString().trim();
		if (StringUtil.isEmpty(numStr)) {
			showMessage(ResourceUtils
					.getString2(R.string.setting_user_manager_bind_phone_val_tip_0));
			return;
		}
		phoneNumber = numStr;

		if (isSms) {
			// Dropping below 61 marks the countdown as started before the worker thread runs.
			smsCountdown--;
		}else {
			voiceCountdown--;
		}
		// Both buttons are greyed, although only one counter runs.
		smsGetButton.setBackgroundResource(R.drawable.rounded_no_enabled);
		voiceGetButton.setBackgroundResource(R.drawable.rounded_no_enabled);

		// Read by SendCodeCallback and CodeHandler to choose which counter and button to drive.
		isVoiceRequest = !isSms;
		progressDialog = getEntityActivity().getShareDialog();
		progressDialog
				.setTitle(R.string.setting_user_manager_bind_phone_val_tip_3);
		progressDialog.setCancelable(true);
		progressDialog.show();

		TaskRunner runner = new TaskRunner();
		runner.setListener(sendCodeCallback);
		// SendCodeCallback returns at once when called with fromMessage set, so all its work
		// happens on the worker thread.
		runner.startSecondary();
	}

	/**
	 * Builds the help text from numbered hints. With model 1 the money line takes number 4 and the
	 * code hints start at 5. Example: codeType all with model 0 numbers voice 4 and SMS 5; with
	 * model 1 they become 5 and 6.
	 */
	void updateTipText() {
		StringBuilder builder = new StringBuilder(
				ResourceUtils
						.getString2(
								R.string.setting_user_manager_bind_phone_user_tip));
		if (userModel == 1) {
			builder.append(ResourceUtils.formatString(
					R.string.setting_user_manager_bind_phone_user_tip_money,
					4));
		}
		if ("sms".equals(codeType)) {
			smsGetButton.setVisibility(View.VISIBLE);
			voiceGetButton.setVisibility(View.GONE);

			builder.append(ResourceUtils
					.formatString(
							R.string.setting_user_manager_bind_phone_user_tip_val_sms,
							userModel == 1 ? 5 : 4));
		} else if ("all".equals(codeType)) {
			smsGetButton.setVisibility(View.VISIBLE);
			voiceGetButton.setVisibility(View.VISIBLE);

			builder.append(ResourceUtils
					.formatString(
							R.string.setting_user_manager_bind_phone_user_tip_val_voice,
							userModel == 1 ? 5 : 4));
			builder.append(ResourceUtils
					.formatString(
							R.string.setting_user_manager_bind_phone_user_tip_val_sms,
							userModel == 1 ? 6 : 5));
		}else {
			smsGetButton.setVisibility(View.GONE);
			voiceGetButton.setVisibility(View.VISIBLE);

			builder.append(ResourceUtils
					.formatString(
							R.string.setting_user_manager_bind_phone_user_tip_val_voice,
							userModel == 1 ? 5 : 4));
		}
		tipText.setText(builder.toString());
		builder.setLength(0);
	}
	
	@Override
	public void refreshData(Object result) {
	}

	/**
	 * phoneNumber is reused from the last code request; the input box is read only when no code
	 * has been requested yet.
	 */
	void bindPhone(boolean editOnly) {
		String valStr = codeInput.getText().toString().trim();
		if (StringUtil.isEmpty(valStr)) {
			showMessage(ResourceUtils
					.getString2(R.string.setting_user_manager_bind_phone_val_tip_1));
			return;
		}

		if (StringUtil.isEmpty(phoneNumber)) {
			String numStr = phoneNumInput.getText().toString().trim();
			if (StringUtil.isEmpty(numStr)) {
				showMessage(ResourceUtils
						.getString2(R.string.setting_user_manager_bind_phone_val_tip_0));
				return;
			}
			phoneNumber = numStr;
		}

		// The network check comes after input validation, so empty fields are reported even when
		// offline.
		if (!NetworkUtil.isNetworkAvailable()) {
			AppDialogUtil.showNetworkDialog(getEntityActivity());
			return;
		}

		progressDialog = getEntityActivity().getShareDialog();
		progressDialog
				.setTitle(ResourceUtils
						.getString2(R.string.setting_user_manager_bind_phone_val_tip_2));
		progressDialog.setCancelable(true);
		progressDialog.show();

		TaskRunner runner = new TaskRunner();
		runner.setListener(bindCallback);
		runner.startSecondary();
	}
	
	/**
	 * The back button is looked up here instead of being stored, since only its click is needed.
	 */
	void bindListeners() {
		clearNumButton.setOnClickListener(new ClearNumClickListener(this));
		phoneNumInput.setOnFocusChangeListener(new NumFocusListener(this));
		phoneNumInput.addTextChangedListener(new PhoneTextWatcher(this));

		BindPhoneClickListener clickListener = new BindPhoneClickListener(this);
		findChild(R.id.view_title_back_button).setOnClickListener(
				clickListener);
		titleButton.setOnClickListener(clickListener);
		smsGetButton.setOnClickListener(clickListener);
		voiceGetButton.setOnClickListener(clickListener);
	}

}
