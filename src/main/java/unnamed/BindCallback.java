/*
 * Worker-thread task that submits the typed code to bind view.phoneNumber and reports back through
 * the view's CodeHandler. On a command success it saves a BlacklistEntry with id -1 holding the
 * number and broadcasts it. It may send further broadcasts depending on the returned createtime
 * and exceedtime, then schedules either closing the page or opening the balance page. The
 * message-delivery call returns at once.
 */
package unnamed;

import android.content.Intent;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

class BindCallback implements TaskCallback {

    private final BindPhoneView view;

    BindCallback(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void onResult(TaskMessage msg) {
        if (msg.fromMessage) {
            return;
        }
        String message = "";
        // 0 is failure, 1 is bound, and 2 is bound with exceedtime after createtime; the value
        // picks both the result message code and the follow-up action.
        int status = 0;
        HttpResult res = ApiRequests.editBindPhone(view.phoneNumber, view.codeInput.getText().toString());

        if (res.success) {
            if (res.isCmdOk()) {
                message = res.getContent();
                status = 1;
                //同步
                BlacklistEntry entry = new BlacklistEntry();
                entry.ownerId = CallConfig.userId;
                entry.name = view.phoneNumber;
                entry.level = 1;
                entry.number = "phone";
                // -1L is the id that BindPhoneView.bindData reads back with findNameById(-1L) to
                // prefill the number.
                entry.id = -1L;
                BlacklistDao.save(entry);

                Intent intent = new Intent(BRExt.actionTargetName);
                intent.putExtra("nofince", 1);
                intent.putExtra("id", entry.id);
                BRExt.sendAttested(
                        AppBootstrap.app, intent);

                long bindtime = JsonUtil
                        .getLong(res.getJson(),
                                "createtime", 0L);
                long exceedtime = JsonUtil
                        .getLong(res.getJson(),
                                "exceedtime", 0L);

                // Sent when the page was opened with model 1 or when the server returned a
                // positive createtime.
                if (view.userModel == 1 || bindtime > 0) {
                    //绑定手机成功
                    Intent intent2 = new Intent(BRExt.dialName);
                    intent2.putExtra("nofince", 5010);
                    BRExt.sendAttested(
                            AppBootstrap.app,
                            intent2);
                }

                // Example: createtime 100 and exceedtime 200 give status 2, and DialHelper
                // receives both values scaled by 1000, so 100000 and 200000.
                if (bindtime > 0 && exceedtime > 0
                        && exceedtime > bindtime) {
                    status = 2;
                    DialHelper.isCallTimeout(bindtime * 1000, exceedtime * 1000);
                    Intent intent2 = new Intent(BRExt.dialName);
                    intent2.putExtra("nofince", 5018);
                    BRExt.sendAttested(
                            AppBootstrap.app,
                            intent2);
                }
            } else {
                message = res.getContent();
            }
        } else {
            message = ResourceUtils
                    .getString2(R.string.http_network_error);
        }

        // Posts what 3 on success, which CodeHandler shows as a loading toast, or what 2 on
        // failure, which it shows as a message dialog.
        view.codeHandler.sendMessage(view.codeHandler
                .obtainMessage(status != 0 ? 3 : 2,
                        message));
        // The 500 ms delay lets the result text appear before the page closes or moves on.
        if (status == 1) {
            view.codeHandler.sendEmptyMessageDelayed(4, 500);//关闭页面
        } else if (status == 2) {
            view.codeHandler.sendEmptyMessageDelayed(5, 500);//自动跳转余额页
        }
    }
}
