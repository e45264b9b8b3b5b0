package unnamed;

import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

class CountrySelectClickListener implements View.OnClickListener
{

    final TariffQueryView view;

    CountrySelectClickListener(TariffQueryView tariffQueryView)
    {
        this.view = tariffQueryView;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(view.getEntityActivity(), CounrySelect.class);
        view.getEntityActivity().startActivityForResult(intent, 10);
    }
}
