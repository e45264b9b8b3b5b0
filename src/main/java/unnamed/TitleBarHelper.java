package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

/**
 * Sets up the title bar (view_title) of an activity's content.
 */
public class TitleBarHelper {

    /**
     * Hides the back and default buttons when asked, as on the main tabs, and sets the title text
     * when titleId is not 0. Views that the content lacks are skipped.
     */
    public static void initTitleBar(Activity activity, boolean hideBack, boolean hideDefault, int titleId) {
        View backButton = activity.findViewById(R.id.view_title_back_button);
        if (hideBack && backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        View defaultButton = activity.findViewById(R.id.view_title_default_button);
        if (hideDefault && defaultButton != null) {
            defaultButton.setVisibility(View.GONE);
        }
        TextView titleText = (TextView) activity.findViewById(R.id.view_title_text);
        if (titleId != 0 && titleText != null) {
            titleText.setText(titleId);
        }
    }
}
