package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;

/**
 * Dial style page: how a dialled number is called (AppBootstrap.callMode): 0 asks each time with
 * the call menu, 2 calls back and 1 calls directly, as the menu's rows do. The choice is kept in
 * "call_mode".
 */
public class DialStyleView extends ViewHelper {
	UiProperty uiProperty;
	RadioGroup styleGroup;

	public DialStyleView(UiProperty uiProperty) {
		super(uiProperty);
		this.uiProperty = uiProperty;
		inflateView(R.layout.ui_view_dial_style);
		styleGroup = (RadioGroup) getView().findViewById(R.id.dial_style_group);
		((RadioButton) getView().findViewById(R.id.dial_style_callback)).setText(CallModelHelper.getCallbackLabel(true));
		((RadioButton) getView().findViewById(R.id.dial_style_direct)).setText(CallModelHelper.getCallbackLabel(false));
		styleGroup.check(AppBootstrap.callMode == 2 ? R.id.dial_style_callback
				: AppBootstrap.callMode == 1 ? R.id.dial_style_direct : R.id.dial_style_menu);
		styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				AppBootstrap.callMode = checkedId == R.id.dial_style_callback ? 2
						: checkedId == R.id.dial_style_direct ? 1 : 0;
				AppPreferences.setInt("call_mode", AppBootstrap.callMode);
			}
		});
	}
}
