/*
 * Handles VipView's buttons: the VIP button opens recharge and closes the page, the back button
 * only closes it, and other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class VipClickListener implements View.OnClickListener {
    final VipView controller;

    VipClickListener(VipView vipView) {
        this.controller = vipView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_view_user_vip_go:
                ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_recharge, null);
                this.controller.getEntityActivity().finish();
                return;
            case R.id.view_title_back_button:
                this.controller.getEntityActivity().finish();
                return;
            default:
                return;
        }
    }

}
