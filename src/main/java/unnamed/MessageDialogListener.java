/*
 * Callback for MessageDialog button and cancel actions. The callers shown pass null for both
 * extras.
 */
package unnamed;

/**
 * 消息对话框监听接口
 */
public interface MessageDialogListener {
    void onButtonClick(ActionChoice actionChoice, MessageDialog messageDialog, Object extra1, Object extra2);
}
