/*
 * Reacts to each edit of the tariff search box by toggling the clear button and re-filtering the
 * tariff list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;
class SearchTextWatcher implements TextWatcher
{

    final TariffQueryView view;

    SearchTextWatcher(TariffQueryView tariffQueryView)
    {
        this.view = tariffQueryView;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        if (!"".equals(view.searchInput.getText().toString().trim()))
        {
            view.clearButton.setVisibility(View.VISIBLE);
        } else
        {
            view.clearButton.setVisibility(View.GONE);
        }
        // fromPicker is false here, so typed prefixes never get the short-code trimming that
        // filterItems applies to picker results. The box's trimmed text is read instead of the
        // text argument.
        view.filterItems(view.searchInput.getText().toString().trim(), false);
    }
}
