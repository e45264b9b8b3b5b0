package unnamed;

import android.view.View;

import com.evsafen.voip.widget.CTE_W;

/**
 * Focus changes of a field row's input need no action.
 */
public class InputFocusListener implements View.OnFocusChangeListener {
	final CTE_W owner;

	public InputFocusListener(CTE_W owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
