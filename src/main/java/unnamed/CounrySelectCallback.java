/*
 * Dispatches coded values to the country screen. 0 selects by the letter in obj1, -1 calls
 * selectByLetter with false and no letter, 1 selects by keyword obj1 with position obj2, and 3
 * sets the country list's selection to obj2. Other codes are ignored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class CounrySelectCallback implements QuadValueListener {

    final CounrySelect activity;

    public CounrySelectCallback(CounrySelect activity) {
        this.activity = activity;
    }

    @Override
    public void onValues(int what, Object obj1, Object obj2, Object obj3) {
        if (what == 0) {
            CounrySelect.selectByLetter(activity, true, obj1.toString());
        } else if (what == -1) {
            CounrySelect.selectByLetter(activity, false, null);
        } else if (what == 1) {
            CounrySelect.selectByKeyword(activity, obj1.toString(), ((Integer)obj2).intValue());
        } else if (what == 3) {
            CounrySelect.getCountryList(activity).setSelection((Integer)obj2);
        }
    }
}
