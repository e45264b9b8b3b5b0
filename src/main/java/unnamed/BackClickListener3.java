/*
 * Closes the hosting activity when the fast-dial page's back button is clicked.
 */
package unnamed;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final FastCallView view;
    BackClickListener3(FastCallView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getEntityActivity().finish();
    }
}
