/*
 * Empties the tariff search box on click; the search text watcher then hides this button and
 * re-filters the list.
 */
package unnamed;

import android.view.View;

class ClearClickListener3 implements View.OnClickListener
{

    final TariffQueryView view;

    ClearClickListener3(TariffQueryView tariffQueryView)
    {
        view = tariffQueryView;
    }

    @Override
    public void onClick(View v)
    {
    	view.searchInput.setText("");
    }
}
