/*
 * Handles the OK button of the manual country-code dialog. The typed number is passed through
 * stripPrefix and looked up in the activity's letter indexer. The activity then finishes with
 * result 10 and flag, name and code extras. A found entry supplies its own data; otherwise the
 * custom-input flag, the default name and the typed number are returned.
 */
package unnamed;

import android.content.Intent;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectConfirmListener implements MessageDialogListener {

    final CounrySelect activity;

    public CounrySelectConfirmListener(CounrySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog messageDialog, Object o, Object o1) {
        if (actionChoice.equals(ActionChoice.ok)) {
            String number = activity.inputView.getText().toString();
            // Empty input leaves the dialog open and shows an error text dialog instead.
            if (!StringUtil.isEmpty(number)) {
                Intent veryIntent = new Intent();
                CountryEntry entry = (CountryEntry) CounrySelect.getLetterIndexer(activity).get(PhoneNumbers.stripPrefix(number));
                if (entry!=null) {
                    veryIntent.putExtra("ico_res_name", entry.flag);
                    veryIntent.putExtra("name", entry.name);
                    veryIntent.putExtra("num", entry.code);
                    veryIntent.putExtra("ico", 0);
                } else {
                    veryIntent.putExtra("ico_res_name", "cust_input");
                    veryIntent.putExtra("name", ResourceUtils.getString2(R.string.counry_default_name));
                    // Here the code extra is the input as typed, not the stripped form used for
                    // the lookup.
                    veryIntent.putExtra("num", number);
                    veryIntent.putExtra("ico", 0);
                }
                activity.setResult(10, veryIntent);
                messageDialog.cancel();
                activity.finish();
            } else {
                AppDialogUtil.showTextDialog(activity, ResourceUtils.getString2(R.string.setting_counry_code_error_tip));
            }
        }
    }
}
