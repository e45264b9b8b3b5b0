/*
 * Two-pass task behind the busy-service button on CallShowNumberView. The worker pass calls the
 * server, and on a command success it marks the status, stores a count and broadcasts the change.
 * It then pushes a TaskMessage carrying a success flag and the server text back to the UI. The UI
 * pass closes the shared progress dialog and shows either a go/try dialog handled by
 * BusyResultListener or the error text.
 */
package unnamed;

import android.content.Intent;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

class BusyCallback implements TaskCallback {

    /**
     * Package-visible so BusyResultListener can reach the page through this callback.
     */
    final CallShowNumberView view;

    BusyCallback(CallShowNumberView view) {
        this.view = view;
    }

    @Override
    public void onResult(final TaskMessage result) {
        // 子线程进行请求，填充消息，返回
        TaskMessage msgResult;
        // Background pass: opens the service and, if accepted, records the status, sets the count
        // for serverAccount to 1 and sends the accountInfoName broadcast with "nofince" 1.
        if (!result.fromMessage) {
            msgResult = new TaskMessage(false);
            HttpResult res = ApiRequests.openRecharge();
            if (res.success) {
                if (res.isCmdOk()) {
                    DialHelper.setShowNumberStatus(true);
                    ConfigDao.setCount(CallConfig.serverAccount,
                            1);
                    msgResult.setArg1(true);//成功

                    Intent intent = new Intent(BRExt.accountInfoName);
                    intent.putExtra("nofince", 1);
                    BRExt.sendAttested(view
                                    .getEntityActivity(),
                            intent
                    );
                }
                // The content is set whether or not the command succeeded, so a refusal still
                // carries the server's message.
                msgResult.setArg2(res.getContent());
            } else {
                // A transport failure does not set arg1 here and carries the raw response text.
                msgResult.setArg2(res.text);
            }

            //通过消息回到 UI 线程
            TaskRunner taskRunner = (TaskRunner) result
                    .getOwner();
            taskRunner.pushResult(msgResult);
            taskRunner.cancel();
        } else {
            // UI 线程将拿到载有结果的消息
            view.getEntityActivity().getShareDialog()
                    .cancel();
            // 再对拿到的结果检查处理
            msgResult = (TaskMessage) result;
            if (msgResult != null) {
                boolean success = (Boolean) msgResult
                        .getArg1();
                if (success) {
                    // If building or showing the dialog fails, the server text is shown in a
                    // plain message dialog instead.
                    try {
                        MessageDialog dialog = new MessageDialog(
                                view.getEntityActivity());
                        dialog.setMessage(R.string.view_user_call_shownumber_busy_success);//繁忙成功
                        dialog.setButtonTexts(
                                R.string.view_user_call_shownumber_btn_go,
                                R.string.view_user_call_shownumber_btn_try);

                        // ok_cancel maps to the go and try labels set just above;
                        // BusyResultListener acts only on cancel.
                        dialog.setButtonMode(ButtonType.ok_cancel,
                                new BusyResultListener(this));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // String.valueOf keeps this fallback from failing when arg2 is null.
                        AppDialogUtil.showMessageDialog(view.getActivity(),
                                String.valueOf(msgResult.getArg2()));
                    }
                } else {//业务办理失败
                    AppDialogUtil.showMessageDialog(view.getActivity(),
                            msgResult.getArg2().toString());//错误信息
                }
            }
        }
    }
}
