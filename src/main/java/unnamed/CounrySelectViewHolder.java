/*
 * Row cache for CounrySelectAdapter holding the name, code, letter-heading and flag views, stored
 * in the row's view tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectViewHolder {
    TextView nameLabel;
    TextView codeLabel;
    TextView letterLabel;
    ImageView flagIcon;

    final CounrySelect activity;

    CounrySelectViewHolder(CounrySelect activity) {
        this.activity = activity;
    }
}
