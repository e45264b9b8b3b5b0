package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.CMC;

/**
 * Mute button of the call bar: on release it toggles the microphone and shows the muted or the
 * normal icon and text colour.
 */
public class QuietTouchListener implements View.OnTouchListener {
	final CMC controls;

	public QuietTouchListener(CMC controls) {
		this.controls = controls;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AudioController.getInstance().toggleMute();
			if (AudioController.getInstance().muted) {
				CMC.getQuietText(controls).setTextColor(ResourceUtils.getColor2(R.color.ui_calling_select_text));
				CMC.getQuietImage(controls).setImageResource(R.drawable.calling_mute_ico_sel);
			} else {
				CMC.getQuietText(controls).setTextColor(Color.WHITE);
				CMC.getQuietImage(controls).setImageResource(R.drawable.calling_mute_ico);
			}
		}
		return true;
	}
}
