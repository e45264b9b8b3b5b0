/*
 * Routes clicks on the call-log detail page's title bar. Back closes the page and the right-hand
 * button opens the delete menu. Other ids, including the photo, do nothing.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

 class CallLogInfoClickListener implements View.OnClickListener {
    final CallLogInfoView view;

    CallLogInfoClickListener(CallLogInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_title_back_button:
                view.getEntityActivity().finish();
                break;
            case R.id.view_title_default_button:
                view.showDeleteMenu();
                break;
            default:
                break;
        }
    }
}
