/*
 * Handles a tap in the city list. The tapped City is appended to the activity's selected path, and
 * then either its children are loaded or the path is returned as the result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public class CitySelectItemClickListener implements AdapterView.OnItemClickListener {

    final CitySelect activity;

    public CitySelectItemClickListener(CitySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        City item = CitySelect.getAdapter(activity).getItemAt(i);
        if (item!=null) {
            // The result is returned only when the show type is on, the current level is 1 and the
            // city is direct; any other case loads the city's children.
            if (!CitySelect.getShowType(activity) || CitySelect.getCurrentLevel(activity) != 1 || !item.isDirect) {
                activity.selectedPath.add(item);
                CitySelect.loadChildren(activity, item.id, true);
            } else {
                activity.selectedPath.add(item);
                Intent newIntent = new Intent();
                CitySelect.fillResult(activity, newIntent);
                // Result code 99998 carries the extras filled in by fillResult.
                activity.setResult(99998, newIntent);
                activity.finish();
            }
        }
    }
}
