/*
 * Turns text typed into a SelectInputContainer into ContactItem entries. Typing a newline or
 * space, or reaching an 11-character string that PhoneNumbers.isChineseMobile accepts, reports a
 * new item with code 1 and clears the input. Any other change is passed on raw with code 3.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public class PhoneNumberTextWatcher implements TextWatcher {
    final SelectInputContainer container;

    public PhoneNumberTextWatcher(SelectInputContainer container) {
        this.container = container;
    }

    public void afterTextChanged(Editable s) {


    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //回车时自动将当前手机号码加到项目中
        if (before <= 0 && count > 0) {
            // Only insertions are checked, and only the first inserted character.
            char c = s.charAt(start);
            if (c == '\n' || c == ' ') {
                // A lone separator (length 1) adds no item but is still cleared.
                if (s.length() > 1) {
                    // trim drops leading and trailing whitespace, such as a separator typed at the
                    // end.
                    ContactItem item = new ContactItem(s.toString().trim());
                    if (container.listener != null) {
                        container.listener.onIndexedValue(1, item);
                    }
                }
                container.inputText.setText("");
                return;

            } else if (s.length() == 11 && PhoneNumbers.isChineseMobile(s.toString())) {
                // add contact into container
                ContactItem item = new ContactItem(s.toString().trim());
                // Here the input is cleared before the listener runs, the reverse of the separator
                // branch above.
                container.inputText.setText("");
                if (container.listener != null)
                    container.listener.onIndexedValue(1, item);
                return;
            }
        }
        if (container.listener != null) {
            container.listener.onIndexedValue(3, s);
        }
    }
}
