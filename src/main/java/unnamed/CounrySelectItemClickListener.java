/*
 * Handles a tap in the country list. The "?" row opens the input dialog when input is enabled. Any
 * other tap finishes the activity with result 10 and the entry's flag, name and code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectItemClickListener implements AdapterView.OnItemClickListener {

    final CounrySelect activity;

    public CounrySelectItemClickListener(CounrySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        CountryEntry entry = CounrySelect.getAdapter(activity).getItemAt(i);
        if (entry!=null) {
            if (entry.code.equals("?") && activity.useInput) {
                activity.showInputDialog();
            } else {
                Intent veryIntent = new Intent();
                veryIntent.putExtra("ico_res_name", entry.flag);
                // The "?" row reaches this branch only when input is off, and its name extra is
                // then "?" itself.
                veryIntent.putExtra("name", "?".equals(entry.code) ? entry.code : entry.name);
                veryIntent.putExtra("num", entry.code);
                veryIntent.putExtra("ico", 0);
                activity.setResult(10, veryIntent);
                activity.finish();
            }
        }
    }
}
