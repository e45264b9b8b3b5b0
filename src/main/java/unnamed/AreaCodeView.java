/*
 * Edits the country code and city code. The city field accepts at most four digits and is
 * prefilled from AppBootstrap.currentTag. The country fields are filled from CountryCodes at
 * construction. Taps on the country label, name or flag go to CountrySelectClickListener, and
 * edits of the country code go to CountryCodeTextWatcher. AreaCodeResultCallback is registered on
 * the activity to receive results. getClickListener exposes an AreaCodeClickListener for callers
 * to attach elsewhere. setCountryCode and showCountry write the shared widgets and the initState
 * and unknownCountry fields that these helpers read.
 */
package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public class AreaCodeView extends ViewHelper {

    public AreaCodeView(UiProperty aActivity) {
        super(aActivity);
        uiProperty = aActivity;
        inflateView(R.layout.ui_view_areacode);
        initViews();

        // alwaysShow true makes setCountryCode ignore its arguments and read CountryCodes, and it
        // suppresses the delayed keyboard.
        setCountryCode(null, 0, null, null, true);

        uiProperty.setResultCallback(new AreaCodeResultCallback(this));

    }

    /**
     * 业务变量
     */
    UiProperty uiProperty;
    /**
     * Changes from 0 to 1 on the first setCountryCode call, which the constructor makes, and no
     * other shown code assigns it.
     */
    int initState = 0;

    /**
     * True while the country number set by setCountryCode was "?".
     */
    boolean unknownCountry = false;

    /**
     * UI要素
     */
    private View decorView;
    private Button okButton;

    EditText cityCodeInput;
    EditText countryCodeInput;
    TextView countryNameView;
    ImageView flagIcon;

    /**
     * 初始化
     */
    private void initViews() {
        // The save button is looked up in the window decor rather than in the inflated layout.
        decorView = uiProperty.getWindow().getDecorView();
        okButton = (Button)decorView.findViewById(R.id.setting_child_ok);

        cityCodeInput = (EditText) getView().findViewById(R.id.setting_citycode_input);
        countryCodeInput = (EditText) getView().findViewById(R.id.setting_counrycode_input);
        countryNameView = (TextView) getView().findViewById(R.id.setting_counrycode_name);
        flagIcon = (ImageView) getView().findViewById(R.id.setting_counrycode_ico);

        okButton.setVisibility(View.VISIBLE);
        okButton.setText(R.string.title_save);
        // Rejects input that would make the city code longer than four characters, for example a
        // fifth digit.
        InputFilter[] filters2 = {new InputFilter.LengthFilter(4)};

        cityCodeInput.setFilters(filters2);
        cityCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        cityCodeInput.setText(AppBootstrap.currentTag == null ? "" : AppBootstrap.currentTag);

        CountrySelectClickListener clickListener = new CountrySelectClickListener(this);
        getView().findViewById(R.id.setting_counrycode_lab)
            .setOnClickListener(clickListener);
        countryNameView.setOnClickListener(clickListener);
        flagIcon.setOnClickListener(clickListener);

        countryCodeInput.addTextChangedListener(new CountryCodeTextWatcher(this));
    }

    /**
     * Initialized before the constructor body runs, so it exists before any caller can ask for it.
     */
    private View.OnClickListener clickListener = new AreaCodeClickListener(this);

    /**
     * 区号事件句柄
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    void setCountryCode(String countryNumber, int version, String countryIcon,
                        String countryName, boolean alwaysShow) {

        if (alwaysShow) {
            countryName = CountryCodes.getCountryName();
            countryNumber = CountryCodes.getCountryNum();
            CountryCodes.getCountryVersion();
            countryIcon = CountryCodes.getCountryIcon();
        }

        initState = 1;

        // The tags keep the raw values, so for "?" the tag stays "?" while the visible text is
        // cleared below.
        flagIcon.setTag(countryIcon);
        countryCodeInput.setTag(countryNumber);

        // With "?", unknownCountry becomes true and the field is emptied. The keyboard appears
        // after a delay only when the values were passed in rather than read from CountryCodes.
        if ("?".equals(countryNumber)) {
            unknownCountry = true;
            countryNumber = "";
            if (!alwaysShow) {
                ResourceUtils.showKeyboardDelayed(uiProperty, getView());
            }
        } else {
            unknownCountry = false;
        }

        countryCodeInput.setText(countryNumber);
        countryNameView.setText(countryName == null ? "" : countryName);
        // Places the cursor after the last digit; for example, "86" puts the selection at 2.
        if (countryNumber.length() > 0) {
            countryCodeInput.setSelection(countryNumber.length());
        }
    }

    /**
     * Updates only the name text and the flag tag, and never the country code input. A null entry
     * shows "?" with the flag tag "cn".
     */
    void showCountry(CountryEntry ce) {
        if (ce == null) {
            countryNameView.setText("?");
            flagIcon.setTag("cn");
        } else {
            countryNameView.setText(ce.name);
            flagIcon.setTag(ce.flag);
        }
    }
}
