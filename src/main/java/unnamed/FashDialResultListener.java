/*
 * Dialog button listener that opens the fast-dial view with an empty intent only for the ok
 * choice; other choices just return.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;

public class FashDialResultListener implements MessageDialogListener {

    final MainDial dial;

    public FashDialResultListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onButtonClick(ActionChoice choice, MessageDialog dialog, Object tag, Object extra) {
        if (choice.equals(ActionChoice.ok)) {
            ViewLauncher.startView(ViewType.VCallFashDial, this.dial, new Intent());
        }
    }
}
