/*
 * Handles clicks on a pay-type item's buttons by view id: each of the two clear icons empties the
 * PIN field or the number field. Submit checks the PayType at the index in the button's tag and
 * focuses the first field whose digit count differs from its expected length. Only when both
 * counts match does it report the PayType to the list's listener with code 1.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

public class PayTypeButtonClickListener implements View.OnClickListener {
    final PayTypeSelectList list;
    final EditText numInput;
    final EditText pwdInput;

    public PayTypeButtonClickListener(PayTypeSelectList list, EditText numInput, EditText pwdInput) {
        this.list = list;
        this.numInput = numInput;
        this.pwdInput = pwdInput;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.widgetview_paymodel_item_pwd_input_chooseimg:
                this.pwdInput.setText("");
                break;
            case R.id.widgetview_paymodel_item_num_input_chooseimg:
                this.numInput.setText("");
                break;
            case R.id.widgetview_paymodel_item_submit:
                // The submit button's tag must be an Integer index into the list.
                PayType payType = this.list.getPayType(((Integer) view.getTag()).intValue());
                if (payType != null) {
                    // The PIN is checked before the number, so when both are short the PIN field
                    // gets focus.
                    if (payType.getPinDigits().length() != payType.getPinLength(false))
                        this.list.focusInput(this.pwdInput);
                    else if (payType.getNumDigits().length() != payType.getNumLength(false))
                        this.list.focusInput(this.numInput);
                    else if (this.list.listener != null) {
                        this.list.listener.onIndexedValue(1, payType);
                    }
                }
                break;
        }
    }
}
