/*
 * Link click handler that starts a call through DialHelper.startCall, whatever widget was clicked.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialPanelClickListener extends LinkSpan {

    final MainDial dial;

    public DialPanelClickListener(MainDial dial, boolean allowHighlight) {
        super(allowHighlight);
        this.dial = dial;
    }

    @Override
    public void onClick(View widget) {
        DialHelper.startCall(this.dial);
    }
}
