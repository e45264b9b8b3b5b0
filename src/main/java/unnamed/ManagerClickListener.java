/*
 * Click handler for the four rows of the account management view. The password and bind-phone rows
 * open other views through ViewLauncher, and the password row does so only when the network is up.
 * The bind-phone intent carries the loaded user info once UserInfoHandler has delivered it. The
 * switch row asks for confirmation in a dialog handled by SwitchUserConfirmListener, and the exit
 * row leaves through MainTabUI.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.MainTabUI;

class ManagerClickListener implements View.OnClickListener {

    /**
     * Package-visible so SwitchUserConfirmListener can reach the view.
     */
    final UserManagerView view;

    ManagerClickListener(UserManagerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_user_manager_pwd:
                if (!NetworkUtil.isNetworkAvailable()) {
                    AppDialogUtil
                            .showNetworkDialog(
                                    view.uiProperty);
                } else {
                    Intent intent = IntentFactory
                            .buildType1Intent();
                    ViewLauncher.startView(ViewType.AProperty,
                            view.uiProperty, intent);
                }
                break;
            case R.id.view_user_manager_bind_phone:
                Intent intent = null;
                // userInfo stays null until UserInfoHandler receives a non-null entry, so a tap
                // before then takes the buildCheckModelIntent path.
                if (view.userInfo == null) {
                    intent = IntentFactory.buildCheckModelIntent(false,
                            0);
                } else {
                    intent = IntentFactory
                            .buildIdNameTypeIntent(
                                    view.userInfo.id,
                                    view.userInfo.name,
                                    view.userInfo.number);
                }
                ViewLauncher.startView(ViewType.VBindPhone,
                        view.uiProperty, intent);
                break;
            case R.id.view_user_manager_switch:
                MessageDialog messageDialog = new MessageDialog(
                        view.uiProperty);
                messageDialog.setTitle(R.string.diao_title_string);
                messageDialog.setMessage(R.string.app_switchuser_string);
                messageDialog.setCancelable(true);

                messageDialog.setButtonMode(ButtonType.ok_cancel,
                        new SwitchUserConfirmListener(this));
                messageDialog.show();
                break;
            case R.id.view_user_manager_exit:
                MainTabUI.exit(view.uiProperty);
                break;
        }
    }
}
