/*
 * Row cache for CitySelectAdapter, holding the label TextView and kept in the row's view tag.
 */
package unnamed;

import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public class CitySelectViewHolder {
    TextView label;

    final CitySelect activity;

    CitySelectViewHolder(CitySelect activity) {
        this.activity = activity;
    }
}
