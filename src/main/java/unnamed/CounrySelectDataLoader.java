/*
 * Task callback that fills the country list in two calls. The non-message call loads the countries
 * into the activity's letter indexer, optionally puts a custom-input entry first, and cancels the
 * task. The message call refreshes the adapter.
 */
package unnamed;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectDataLoader implements TaskCallback {

    final CounrySelect activity;

    public CounrySelectDataLoader(CounrySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.fromMessage) {
            OrderedMap items = CountryCodes.loadCountries();
            if (CounrySelect.getLetterIndexer(activity)!=null) {
                CounrySelect.getLetterIndexer(activity).addAll(items);
                // The custom entry has code "?" and initial '@'. The item-click listener turns
                // that code into the input dialog, and the adapter shows that initial without a
                // letter heading.
                if (activity.useDefault) {
                    CountryEntry dummy = new CountryEntry();
                    dummy.initial = '@';
                    dummy.code    = "?";
                    dummy.flag    = "cust_input";
                    dummy.name    = ResourceUtils.getString2(R.string.counry_default_name);
                    CounrySelect.getLetterIndexer(activity).putAt(0, dummy.code, dummy);
                }
                // The task is cancelled only when the letter indexer exists.
                taskMessage.getOwner().cancel();
            }
        } else {
            if (CounrySelect.getAdapter(activity)!=null) {
                CounrySelect.getAdapter(activity).notifyDataSetChanged();
            }
        }
    }
}
