/*
 * Routes clicks on dial-screen views by id: balance, service menu, public-number search, deleting
 * one input character, the panel tip button and closing the empty-list tip.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainDial;

public class DialOnClickListener implements View.OnClickListener {

    final MainDial dial;

    public DialOnClickListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onClick(View v) {
        // Panel mode for the tip button: stays 1 with empty input, becomes 2 otherwise.
        int mode = 1;
        switch (v.getId()) {
            // Runs the balance action and shows the balance area at once.
            case R.id.main_dial_money_layout:
                ActionHelper.performAction(this.dial, UiAction.ui_balance, null);
                this.dial.showBalance(true, null);
                return;
            case R.id.view_title_btn_more_right:
                MarketHelper.showServiceMenu(this.dial, MainDial.getMoreButton(this.dial));
                return;
            case R.id.view_title_search_number:
                ActionHelper.performAction(this.dial, UiAction.ui_publicnum, null);
                return;
            case R.id.view_title_delete_input:
                // Deletes the character before the cursor; selection 3 removes index 2. With the
                // cursor at 0 nothing is removed, but the updates below still run.
                int selectionIndex = MainDial.getInputEdit(this.dial).getSelectionStart();
                if (selectionIndex > 0) {
                    MainDial.getInputEdit(this.dial).getText().delete(selectionIndex - 1, selectionIndex);
                }
                // The cached input is re-read after the delete so the checks below see the new
                // length.
                MainDial.setInputText(this.dial, MainDial.getInputEdit(this.dial).getText().toString());
                if (MainDial.getInputText(this.dial).length() > 0) {
                    // The tip shows and the list hides only when both views exist. On empty input
                    // each view is handled separately and the panel returns to mode 1.
                    if (MainDial.getDialTip(this.dial) != null && MainDial.getCallListView(this.dial) != null) {
                        MainDial.getDialTip(this.dial).setVisibility(View.VISIBLE);
                        MainDial.getCallListView(this.dial).setVisibility(View.GONE);
                    }
                } else {
                    if (MainDial.getDialTip(this.dial) != null) {
                        MainDial.getDialTip(this.dial).setVisibility(View.GONE);
                    }
                    if (MainDial.getCallListView(this.dial) != null) {
                        MainDial.getCallListView(this.dial).setVisibility(View.VISIBLE);
                    }
                    this.dial.setPanelMode(1);
                }
                // Every delete leaves search mode and mirrors the text into the input view.
                MainDial.setSearchMode(this.dial, false);
                MainDial.getInputView(this.dial).setText(MainDial.getInputText(this.dial));
                this.dial.updateNumberTip();
                return;
            case R.id.dial_panel_tip_btn:
                MainDial mainDial = this.dial;
                if (MainDial.getInputText(this.dial).length() > 0) {
                    mode = 2;
                }
                mainDial.setPanelMode(mode);
                return;
            case R.id.dial_empty_tip_close:
                // Closes the tip, then recomputes which list shows.
                this.dial.closeTip();
                this.dial.updateListVisibility();
                return;
            default:
                return;
        }
    }
}
