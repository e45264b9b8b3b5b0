/*
 * Single click handler for CallShowNumberView. Back finishes the page, the first button requests
 * the busy service, and the second opens recharge and finishes. Both the checkbox icon and its
 * label toggle auto-add. Turning auto-add off first asks for confirmation through
 * AutoCloseConfirmListener, while turning it on starts the request at once.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class ShowNumberClickListener implements View.OnClickListener {

    /**
     * Package-visible so AutoCloseConfirmListener can call toggleAutoAdd.
     */
    final CallShowNumberView view;

    ShowNumberClickListener(CallShowNumberView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_title_back_button:
                view.getEntityActivity()
                        .finish();
                break;
            case R.id.ui_view_call_shownumber_go1:
                view.requestBusy();
                break;
            case R.id.ui_view_call_shownumber_go2:
                ActionHelper.performAction(view.getEntityActivity(),
                        UiAction.ui_recharge,
                        null);
                view.getEntityActivity()
                        .finish();
                break;
            case R.id.ui_view_call_shownumber_auto_add:
            case R.id.ui_view_call_shownumber_auto_add2:
                if (view.autoAddOn) {//关闭非显示
                    MessageDialog dialog = new MessageDialog(view.getEntityActivity());
                    dialog.setTitle(R.string.diao_title_string);
                    dialog.setMessage(R.string.view_user_call_shownumber_auto_status_close_alert);
                    dialog.setButtonMode(ButtonType.ok_cancel, new AutoCloseConfirmListener(this));
                    dialog.show();
                } else {
                    view.toggleAutoAdd();
                }
                break;
        }
    }
}
