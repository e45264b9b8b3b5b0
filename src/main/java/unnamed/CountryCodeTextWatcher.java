package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the country that the typed country code belongs to.
 */
public class CountryCodeTextWatcher implements TextWatcher {

    final AreaCodeView view;

    public CountryCodeTextWatcher(AreaCodeView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.showCountry(CountryCodes.getCountry(s.toString()));
    }
}
