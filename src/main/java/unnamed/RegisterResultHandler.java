/*
 * Runs registration in two calls of one task. The non-message call stores the username and
 * password from the task arguments and registers through ApiRequests. When the command succeeds,
 * it saves a MessageRecord for the account and passes it to CallConfig.applyAccount. In every
 * outcome it pushes a flag and text and cancels the task. The message call reads that flag back
 * and shows either an error dialog or a success dialog.
 */
package unnamed;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiRegister;

public class RegisterResultHandler implements TaskCallback {

    final UiRegister activity;

    public RegisterResultHandler(UiRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.fromMessage) {
            UiRegister.setUsername(activity,  taskMessage.getArg1().toString());
            UiRegister.setPassword(activity,  taskMessage.getArg2().toString());

            HttpResult result = ApiRequests.register(UiRegister.getUsername(activity),
                    UiRegister.getPassword(activity));
            // Three outcomes each push one result: an accepted command (true with the content), a
            // rejected command (false with the content), and a failed request (false with
            // result.text).
            if (result.success) {
                if (result.isCmdOk()) {
                    MessageDao dao = new MessageDao();
                    activity.account = new MessageRecord();
                    activity.account.account = UiRegister.getUsername(activity);
                    activity.account.lastMessage = UiRegister.getPassword(activity);
                    // A missing userid defaults to 0 and a missing token to an empty string.
                    activity.account.userId = JsonUtil.getLong(result.getJson(),   "userid", 0L);
                    activity.account.rawData = JsonUtil.getString(result.getJson(), "token", "");
                    activity.account.notifyEnabled = true;
                    activity.account.notifyAlert = true;
                    dao.save(activity.account);
                    CallConfig.applyAccount(activity.account);
                    // The message branch below reads arg1 as this flag and arg2 as this text.
                    taskMessage.getOwner().pushResult(new TaskMessage(true, result.getContent()));
                    taskMessage.getOwner().cancel();
                } else {
                    taskMessage.getOwner().pushResult(new TaskMessage(false, result.getContent()));
                    taskMessage.getOwner().cancel();
                }
            } else {
                taskMessage.getOwner().pushResult(new TaskMessage(false, result.text));
                taskMessage.getOwner().cancel();
            }
        } else {
            // A null arg1 leaves the screen unchanged.
            if (taskMessage.getArg1()!=null) {
                // equals(false) matches the boxed Boolean flag pushed above.
                if (taskMessage.getArg1().equals(false)) {
                    activity.getShareDialog().dismiss();
                    // Re-enables the register button so the user can try again.
                    UiRegister.getRegButton(activity).setEnabled(true);
                    activity.getMenuDialog().setCancelable(true);
                    activity.getMenuDialog().setButtonMode(ButtonType.ok);
                    String msg = taskMessage.getArg2().toString();
                    // An empty message falls back to the reg_sumbit_error string.
                    if (StringUtil.isEmpty(msg)) {
                        msg = ResourceUtils.getString2(R.string.reg_sumbit_error);
                    }
                    activity.getMenuDialog().setMessage(msg);
                    activity.getMenuDialog().show();
                } else {
                    activity.getShareDialog().dismiss();
                    activity.getMenuDialog().cancel();
                    // The success dialog is set non-cancelable, and its OK goes to
                    // RegisterDialogListener, which finishes with the saved account.
                    activity.getMenuDialog().setCancelable(false);
                    activity.getMenuDialog().setIconType(MessageType.Logo);
                    activity.getMenuDialog().setTitle(R.string.diao_title_string);
                    activity.getMenuDialog().setMessage(taskMessage.getArg2().toString());
                    activity.getMenuDialog().setButtonMode(ButtonType.ok, new RegisterDialogListener(this));
                    activity.getMenuDialog().show();

                    UiRegister.getRegButton(activity).setEnabled(true);
                }
            }
        }
    }
}
