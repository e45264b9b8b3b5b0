/*
 * Link click handler on the dial screen that leads to phone binding, a network warning or the ad
 * wall.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialBindPhoneClickListener extends LinkSpan {

    final MainDial dial;

    public DialBindPhoneClickListener(MainDial dial, boolean allowHighlight) {
        super(allowHighlight);
        this.dial = dial;
    }

    @Override
    public void onClick(View widget) {
        // A widget tagged "1" opens the bind-phone view. Otherwise the ad-wall action runs only
        // with network available, and the network dialog shows without it.
        if ("1".equals(widget.getTag())) {
            ViewLauncher.startView(ViewType.VBindPhone, this.dial, IntentFactory.buildCheckModelIntent(true, 1));
        } else if (!NetworkUtil.isNetworkAvailable()) {
            AppDialogUtil.showNetworkDialog(this.dial);
        } else {
            ActionHelper.performAction(this.dial, UiAction.ui_adwall, null);
        }
    }
}
