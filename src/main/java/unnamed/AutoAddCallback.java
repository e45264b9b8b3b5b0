/*
 * Runs the auto-add toggle for CallShowNumberView in two passes of one TaskRunner. The worker pass
 * asks the server for the opposite of autoAddOn, and on a command success stores the new value
 * through DialHelper and flips the flag. It then pushes a result message back to the UI. The UI
 * pass closes the shared progress dialog, then either redraws the checkbox and shows the server
 * text for two seconds, or shows that text in a message dialog.
 */
package unnamed;

class AutoAddCallback implements TaskCallback {

    private final CallShowNumberView view;

    AutoAddCallback(CallShowNumberView view) {
        this.view = view;
    }

    @Override
    public void onResult(final TaskMessage result) {
        // 子线程进行请求，填充消息，返回
        TaskMessage msgResult;
        // fromMessage false marks the call on the worker thread; true marks the delivery of the
        // pushed message on the UI thread.
        if (!result.fromMessage) {
            msgResult = new TaskMessage(false);
            HttpResult res = ApiRequests.openDisplay(!view.autoAddOn);
            if (res.success) {
                if (res.isCmdOk()) {
                    msgResult.setArg1(true);// 成功
                    DialHelper.isAutoBusyShown(null, !view.autoAddOn);
                    // The flag is flipped only after both calls above have used !autoAddOn as the
                    // target state, so they see the same new value.
                    view.autoAddOn = !view.autoAddOn;
                }
                msgResult.setArg2(res.getContent());
            } else {
                // On a transport failure the raw response text is carried instead of parsed
                // content.
                msgResult.setArg2(res.text);
            }

            // 通过消息回到 UI 线程
            TaskRunner taskRunner = (TaskRunner) result
                    .getOwner();
            taskRunner.pushResult(msgResult);
            // The runner is cancelled once its single result has been pushed.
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
                    view.updateAutoAddIcon();
                    view.getEntityActivity().getLoadingDialog(false).setText(msgResult.getArg2().toString()).showSeconds(2);
                } else {
                    AppDialogUtil.showMessageDialog(view.getActivity(),
                            msgResult.getArg2().toString());
                }
            }
        }
    }
}
