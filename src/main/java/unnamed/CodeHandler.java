/*
 * UI-thread side of the bind phone page that worker callbacks post codes to. Codes 0 and 1 carry
 * code-request results and codes 2 and 3 carry bind results. Each closes the progress dialog, then
 * shows a message dialog on failure or a loading toast on success. Codes 4 and 5 leave the page,
 * 10 resets buttons and counters, and 11 redraws the running countdown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;

class CodeHandler extends Handler {

    private final BindPhoneView view;

    CodeHandler(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1://验证码请求结果
                //关闭对话框
                if (view.progressDialog != null) {
                    view.progressDialog.dismiss();
                    view.progressDialog = null;
                }
                if (msg.what == 1) {
                    view.getEntityActivity().getLoadingDialog(false).setText(msg.obj.toString()).show();
                } else {
                    view.showMessage(msg.obj.toString());
                }
                break;
            case 2:
            case 3://绑定结果
                //关闭对话框
                if (view.progressDialog != null) {
                    view.progressDialog.dismiss();
                    view.progressDialog = null;
                }
                if (msg.what == 3) {
                    view.getEntityActivity().getLoadingDialog(false).setText(msg.obj.toString()).show();
                } else {
                    view.showMessage(msg.obj.toString());
                }
                break;
            case 4://绑定成功
                view.getEntityActivity().finish();
                break;
            case 5://绑定成功
                ActionHelper.performAction(view.getEntityActivity(),
                        UiAction.ui_balance,
                        IntentFactory.buildNewTipIntent(true));

                view.getEntityActivity().finish();
                break;
            case 10://重置计时
                view.updateTipText();

                view.smsGetButton.setBackgroundResource(R.drawable.rounded_disabled_bg);
                view.voiceGetButton.setBackgroundResource(R.drawable.rounded_disabled_bg);

                view.smsGetButton.setText(R.string.setting_user_manager_bind_phone_val_sms_get);
                view.voiceGetButton.setText(R.string.setting_user_manager_bind_phone_val_voice_get);

                // 61 is the idle value that lets requestCode accept a new request.
                view.smsCountdown = 61;
                view.voiceCountdown = 61;
                break;
            case 11://刷新倒计时
                // Only the button of the running request shows the count, read when the message is
                // handled. Example: the worker tests 60, decrements to 59 and posts, so the first
                // label shows 59 and the last shows 0.
                if (view.isVoiceRequest) {
                    view.voiceGetButton
                            .setText(ResourceUtils
                                    .formatString(
                                            R.string.setting_user_manager_bind_phone_val_timer_tip,
                                            String.valueOf(view.voiceCountdown)));
                } else {
                    view.smsGetButton
                            .setText(ResourceUtils
                                    .formatString(
                                            R.string.setting_user_manager_bind_phone_val_timer_tip,
                                            String.valueOf(view.smsCountdown)));
                }
                break;
        }
        super.handleMessage(msg);
    }
}
