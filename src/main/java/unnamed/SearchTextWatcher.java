package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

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
            view.clearButton.setVisibility(0);
        } else
        {
            view.clearButton.setVisibility(8);
        }
        view.filterItems(view.searchInput.getText().toString().trim(), false);
    }
}
