package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

/**
 * Saves the city code and the country of the area-code page, then closes it; an empty country
 * code is refused.
 */
public class AreaCodeClickListener implements View.OnClickListener {

    final AreaCodeView view;

    public AreaCodeClickListener(AreaCodeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String countryCode = view.countryCodeInput.getText().toString().trim();
        // An empty country code shows an error tip and keeps the page open, nothing saved.
        if (StringUtil.isEmpty(countryCode)) {
            AppDialogUtil.showTextDialog(view.uiProperty, ResourceUtils.getString2(R.string.setting_counry_code_error_tip));
            return;
        }
        AppBootstrap.currentTag = view.cityCodeInput.getText().toString().trim();
        ConfigDao.setLabel(AppBootstrap.currentTag);
        Object icon = view.flagIcon.getTag();
        CountryCodes.saveCountry(countryCode,
                icon == null ? null : icon.toString(), view.countryNameView.getText().toString());
        view.uiProperty.closePage();
    }
}
