/*
 * Turns a date picked in ContactEditView's birthday dialog into a zero-padded year-month-day
 * string and hands it as a new BirthdayField to the birthday widget with type code 7.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;


class BirthdayDateListener implements DatePickerDialog.OnDateSetListener
{
    final ContactEditView owner;
    BirthdayDateListener(ContactEditView view)
    {
        super();
        this.owner = view;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day)
    {
        // DatePicker months are zero-based, so index 0 becomes "01", and a day of 7 becomes "07".
        String monthText = month + 1 + "";
        String dayText = day + "";
        if(monthText.length() < 2) {
            monthText = "0" + monthText;
        }

        if(dayText.length() < 2) {
            dayText = "0" + dayText;
        }

        String date = year + "-" + monthText + "-" + dayText;
        BirthdayField field = new BirthdayField(1, null, date);
        this.owner.birthdayView.setContactList(null, field, 7, true);
    }
}
