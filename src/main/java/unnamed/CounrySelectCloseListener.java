/*
 * Closes the country selection screen by finishing the activity on any click of its view.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectCloseListener implements View.OnClickListener {

    final CounrySelect activity;

    public CounrySelectCloseListener(CounrySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
