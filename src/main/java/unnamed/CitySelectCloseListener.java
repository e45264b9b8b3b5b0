/*
 * Closes the city selection screen by finishing the activity on any click of its view.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public class CitySelectCloseListener implements View.OnClickListener {

    final CitySelect activity;

    public CitySelectCloseListener(CitySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
