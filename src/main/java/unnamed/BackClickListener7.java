/*
 * Back-button click handler for the tariff query page: it closes the page's hosting activity when
 * tapped.
 */
package unnamed;

import android.view.View;

class BackClickListener7 implements View.OnClickListener
{

    final TariffQueryView view;

    BackClickListener7(TariffQueryView tariffQueryView)
    {
        view = tariffQueryView;
    }

    @Override
    public void onClick(View v)
    {
        view.getEntityActivity().finish();
    }
}
