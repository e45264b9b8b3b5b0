/*
 * One click listener is shared by the back, add-contact and submit buttons of MusicSubmitView, and
 * the view id tells them apart.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class MusicSubmitClickListener implements View.OnClickListener {
    final MusicSubmitView view;

    MusicSubmitClickListener(MusicSubmitView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes the activity, add opens the phone-list picker and submit starts the
            // upload; any other id is ignored.
            case R.id.view_title_back_button:
                view.getEntityActivity().finish();
                break;
            case R.id.thesony_music_contact_add:
                view.openContactPicker();
                break;
            case R.id.thesony_music_submit:
                view.submit();
                break;
            default:
                break;
        }
    }
}
