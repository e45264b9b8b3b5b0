/*
 * Handles taps on the about screen's phone text, help row and preview row, all registered by
 * AboutView.initViews. A phone tap dials only when the phone text is non-empty. A help tap first
 * clears the help NEW tip, then opens the VReadData view when the network is up, or shows the
 * network dialog when it is not.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.util.AppPreview;

class AboutClickListener implements View.OnClickListener {
    final AboutView aboutView;

    AboutClickListener(AboutView owner) {
        this.aboutView = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_about_mishu_phone:		// 拨打客服电话
                String phone = aboutView.mishuPhoneView.getText().toString();
                // Guards the empty-string comparison below, so an empty phone text skips the dial.
                phone = phone == null ? "" : phone;
                if (!phone.equals("")) {
                    DialHelper.startCall(aboutView.uiProperty);
                }
                break;
            case R.id.tableLayout_help:                 // 帮助的响应
                // Passing init false hides the NEW icon and stores the Set_More_Help tip flag as
                // false, so the icon stays hidden on later screens.
                aboutView.updateHelpVisibility(TipKey.Set_More_Help, false);

                // 有网络的时候
                if (NetworkUtil.isNetworkAvailable()) {
                    Intent intent = IntentFactory.buildFinceIntent(1);
                    ViewLauncher.startView(ViewType.VReadData, aboutView.uiProperty, intent);
                } else {    // 无网络的时候弹出对话框
                    AppDialogUtil.showNetworkDialog(aboutView.uiProperty);
                }
                break;
            case R.id.tableLayout_show_preavew:         // 软件预览的响应
                AppDialogUtil.startActivity2(aboutView.uiProperty, AppPreview.class);
                break;
        }
    }
}
