package unnamed;

import android.view.View;

/**
 * Saves the city code and the country of the area-code page, then closes it.
 */
public class AreaCodeClickListener implements View.OnClickListener {

    final AreaCodeView view;

    public AreaCodeClickListener(AreaCodeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AppBootstrap.currentTag = view.cityCodeInput.getText().toString().trim();
        ConfigDao.setLabel(AppBootstrap.currentTag);
        Object icon = view.flagIcon.getTag();
        CountryCodes.saveCountry(view.countryCodeInput.getText().toString().trim(),
                icon == null ? null : icon.toString(), view.countryNameView.getText().toString());
        view.uiProperty.closePage();
    }
}
