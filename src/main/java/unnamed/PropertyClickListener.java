/*
 * Click handler for the property screen: only the title back button acts, finishing the activity,
 * and clicks on any other view id are ignored.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public class PropertyClickListener implements View.OnClickListener {

    final UiProperty property;

    public PropertyClickListener(UiProperty uiProperty) {
        this.property = uiProperty;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_back_button:
                this.property.finish();
                return;
            default:
                return;
        }
    }
}
