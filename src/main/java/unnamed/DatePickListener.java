package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

/**
 * Writes the picked date into a birthday row as year-month-day, the month counted from 1.
 */
public class DatePickListener implements DatePickerDialog.OnDateSetListener {
	final CTE_W owner;
	final EditText dateText;

	public DatePickListener(CTE_W owner, EditText dateText) {
		this.owner = owner;
		this.dateText = dateText;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		dateText.setText(year + "-" + (month + 1) + "-" + day);
	}
}
