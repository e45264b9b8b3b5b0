/*
 * Handles the account page's title buttons and its two money controls. Back and both money
 * controls close the page after their action, while the go button leaves it open.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class ButtonClickListener implements View.OnClickListener {
    final AccountInfoView controller;

    ButtonClickListener(AccountInfoView accountInfoView) {
        this.controller = accountInfoView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_back_button:
                this.controller.getEntityActivity().finish();
                return;
            case R.id.view_title_go_button:
                // Opens VReadData with the intent built by buildFinceIntent(4).
                ViewLauncher.startView(ViewType.VReadData, this.controller.getEntityActivity(), IntentFactory.buildFinceIntent(4));
                return;
            case R.id.setting_user_query_accout_go_money1:
            case R.id.setting_user_query_accout_go_money2:
                // Same test as in fillData: with vipInfo present and m_showMoney false, both money
                // controls open the ad wall. Otherwise, including when vipInfo is null, they open
                // recharge.
                if (this.controller.vipInfo != null && !this.controller.vipInfo.m_showMoney) {
                    ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_adwall, null);
                    this.controller.getEntityActivity().finish();
                    return;
                }
                ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_recharge, null);
                this.controller.getEntityActivity().finish();
                return;
            default:
                return;
        }
    }

}
