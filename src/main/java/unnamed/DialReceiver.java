/*
 * Receives dial-screen broadcasts and dispatches on the "nofince" extra. The codes update records,
 * search results, panel mode, balance and the free-call timer of the held MainDial.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

public class DialReceiver extends BRExt {

    final MainDial dial;

    public DialReceiver(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only BRExt.dialName intents that pass isAttested are handled; a missing code reads as -1
        // and falls to default.
        if (intent.getAction().equals(BRExt.dialName) && isAttested(intent)) {
            switch (intent.getIntExtra("nofince", -1)) {
                case 5007:
                    // 5007 renames the record identified by uid and model.
                    this.dial.updateRecordName(intent.getLongExtra("uid", 0L), intent.getIntExtra("model", 0), intent.getStringExtra("name"));
                    return;
                case 5012:
                    // 5012 resets the search filter. With non-empty input and edit true the
                    // adapter refreshes; otherwise it only redraws.
                    if (MainDial.getSearchAdapter(this.dial) != null) {
                        MainDial.getSearchAdapter(this.dial).resetFilter();
                        if (MainDial.getInputText(this.dial) == null || MainDial.getInputText(this.dial).length() <= 0 || !intent.getBooleanExtra("edit", false)) {
                            MainDial.getSearchAdapter(this.dial).notifyDataSetChanged();
                            return;
                        } else {
                            MainDial.getSearchAdapter(this.dial).refresh();
                            return;
                        }
                    }
                    return;
                case 5014:
                    this.dial.updateNameById(Long.valueOf(intent.getLongExtra("uid", 0)), intent.getStringExtra("name"));
                    return;
                // 5009 is the code DialContentObserver sends.
                case 5009:
                    this.dial.loadData(true);
                    return;
                case 5017:
                    // 5017 applies the selected number and icon, then saves the country.
                    this.dial.onNumberSelected(intent.getStringExtra("num"), intent.getIntExtra("ico", 0), false);
                    this.dial.saveCountry(intent.getStringExtra("num"), intent.getStringExtra("ico_res_name"));
                    return;
                case 5010:
                    // 5010 restores the last panel mode.
                    this.dial.setPanelMode(MainDial.getLastPanelMode(this.dial));
                    return;
                case 5016:
                    this.dial.showBalance(intent.getBooleanExtra("status", false), intent.getStringExtra("money"));
                    // 5016 updates the balance display and, when tips is true, shows the balance
                    // tip with value 1.
                    if (intent.getBooleanExtra("tips", false)) {
                        MainDial.showBalanceTip(this.dial, 1);
                    }
                    return;
                case 5011:
                    // 5011 removes a record; uid defaults to -1 and s to true when absent.
                    this.dial.removeRecordById(Long.valueOf(intent.getLongExtra("uid", -1)), intent.getBooleanExtra("s", true));
                    return;
                case 5018:
                    // 5018 stores -1, which stops DialMessageHandler's countdown ticks.
                    this.dial.freeTimerEnd = -1;
                    return;
                case 5013:
                    // 5013 refreshes search only when there is input text.
                    if (MainDial.getInputText(this.dial) != null && MainDial.getInputText(this.dial).length() > 0) {
                        MainDial.refreshSearch(this.dial);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
