/*
 * Reports a tapped pay-type row to the list's listener with code 1, taking the PayType from the
 * Integer index in the row's tag; it does nothing without a listener.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.PayTypeSelectList;

public class PayTypeItemClickListener implements View.OnClickListener {
    final PayTypeSelectList list;

    public PayTypeItemClickListener(PayTypeSelectList list) {
        this.list = list;
    }

    public void onClick(View view) {
        if (list.listener != null) {
            list.listener.onIndexedValue(1, list.getPayType(((Integer) view.getTag()).intValue()));
        }
    }
}
