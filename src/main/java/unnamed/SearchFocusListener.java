/*
 * Shows the search clear button only while the search box has focus and holds non-blank text;
 * losing focus always hides it.
 */
package unnamed;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener
{

    final TariffQueryView view;

    SearchFocusListener(TariffQueryView tariffQueryView)
    {
        this.view = tariffQueryView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Because the text is trimmed, text made only of spaces counts as empty.
            if (!"".equals(view.searchInput.getText().toString().trim()))
            {
                view.clearButton.setVisibility(View.VISIBLE);
            } else
            {
                view.clearButton.setVisibility(View.GONE);
            }
        } else
        {
            view.clearButton.setVisibility(View.GONE);
        }
    }
}
