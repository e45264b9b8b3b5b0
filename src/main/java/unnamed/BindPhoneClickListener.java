/*
 * Routes the bind phone page's clicks by view id: back finishes the activity, the title submit
 * button starts binding, and the two get buttons request a code by SMS or by voice; other ids are
 * ignored.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class BindPhoneClickListener implements View.OnClickListener {

    private final BindPhoneView view;

    BindPhoneClickListener(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_title_back_button:
                view.getEntityActivity().finish();
                break;
            case R.id.view_title_suer_button:
                view.bindPhone(false);
                break;
            case R.id.ui_view_user_phone_sms_get:
                view.requestCode(true);
                break;
            case R.id.ui_view_user_phone_voice_get:
                view.requestCode(false);
                break;
        }
    }
}
