/*
 * Receives activity results for the tariff page and, when the country picker returns, filters the
 * tariffs by the number it chose.
 */
package unnamed;

import android.content.Intent;

class ContactPickCallback implements TaskCallback
{

    final TariffQueryView view;

    ContactPickCallback(TariffQueryView tariffQueryView)
    {
        this.view = tariffQueryView;
    }

    @Override
    public void onResult(TaskMessage result)
    {
        Intent intent = (Intent) result.getArg1();
        String requestCode = String.valueOf(result.getArg2());
        // A third value of "0" (Activity.RESULT_CANCELED) is skipped; 10 matches the request code
        // that CountrySelectClickListener launches with.
        if (!"0".equals(String.valueOf(result.getArg3())) && String.valueOf(10).equals(requestCode) && intent != null)
        {
            view.filterItems(intent.getStringExtra("num"), true);
        }
    }
}
