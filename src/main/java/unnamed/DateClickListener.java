package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

/**
 * Opens the date picker for a birthday row.
 */
public class DateClickListener implements View.OnClickListener {
	final CTE_W owner;
	final EditText dateText;

	public DateClickListener(CTE_W owner, EditText dateText, String value) {
		this.owner = owner;
		this.dateText = dateText;
	}

	@Override
	public void onClick(View v) {
		CTE_W.openDatePicker(owner, dateText, dateText.getText().toString());
	}
}
