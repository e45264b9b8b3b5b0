/*
 * Digit watcher bound to one pay-type item. It stores the entered digits in that item's PayType
 * and asks the list to refresh the item's view. The inherited isNumberInput flag chooses whether
 * the number or the PIN is updated.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsafen.voip.widget.layout.PayTypeSelectList;

public class PayTypeEditWatcher extends DigitInputWatcher {
    final PayTypeSelectList list;

    public PayTypeEditWatcher(PayTypeSelectList list, EditText edit, View container) {
        super(edit, container);
        this.list = list;
    }

    @Override
    public void onDigitsChanged(DigitInputWatcher digitWatcher) {
        // The PayType is found by the watcher's index; the watched input view must be a TextView.
        this.list.refreshItem((TextView) digitWatcher.getInputView(), this.list.getPayType(digitWatcher.index), this.isNumberInput);
    }

    @Override
    public void onValueChanged(DigitInputWatcher digitWatcher, String pwdNums) {
        // isNumberInput decides which field receives the value: number input goes to number,
        // all other input to pinNumber.
        if (!this.isNumberInput) {
            this.list.getPayType(digitWatcher.index).pinNumber = pwdNums;
        } else {
            this.list.getPayType(digitWatcher.index).number = pwdNums;
        }
    }
}
