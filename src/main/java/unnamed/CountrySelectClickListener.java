/*
 * Opens the country-select screen for a result with request code 10, from either a tariff query
 * page or an area-code view. For the tariff page, ContactPickCallback handles the reply.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

class CountrySelectClickListener implements View.OnClickListener
{

    final TariffQueryView view;
    AreaCodeView areaCodeView;

    CountrySelectClickListener(TariffQueryView tariffQueryView)
    {
        this.view = tariffQueryView;
    }

    CountrySelectClickListener(AreaCodeView areaCodeView)
    {
        // Leaving view null is what makes onClick fall back to the area-code view's activity.
        this.view = null;
        this.areaCodeView = areaCodeView;
    }

    @Override
    public void onClick(View v)
    {
        Activity activity = view != null ? view.getEntityActivity() : areaCodeView.uiProperty;
        Intent intent = new Intent();
        intent.setClass(activity, CounrySelect.class);
        activity.startActivityForResult(intent, 10);
    }
}
