/*
 * Handles the detail page's menu. Item 1 opens the add-contact dialog with the page's number and
 * caller name. Item 2 asks for confirmation and passes the answer to CallLogDeleteConfirmListener,
 * which reaches the page through this listener.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class CallLogMenuListener implements OnItemActionListener {
    final CallLogInfoView view;

    CallLogMenuListener(CallLogInfoView view) {
        this.view = view;
    }

    @Override
    public void onAction(int action, ListDialog dialog, Object button, Object extra) {
        //添加联系人
        if (action == 1) {
            AppDialogUtil.showAddContactDialog(view.getEntityActivity(), view.phoneNumber, view.getCallerName());
        } else if (action == 2) {
            MessageDialog messageDialog = new MessageDialog(view.getEntityActivity());
            messageDialog.setMessage(ResourceUtils.getString2(R.string.dial_delete_oldcall));
            messageDialog.setButtonMode(ButtonType.ok_cancel, new CallLogDeleteConfirmListener(this));
            messageDialog.show();
        }
    }
}
