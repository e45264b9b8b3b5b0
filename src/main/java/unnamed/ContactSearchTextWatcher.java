/*
 * Shows the contact list header only while the search box is empty. On every change it hides the
 * header (GONE) as soon as any text is present and shows it again when the field is cleared. The
 * before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainContact;

public class ContactSearchTextWatcher implements TextWatcher {
    final MainContact contact;

    public ContactSearchTextWatcher(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The text is read from the search field itself rather than from the callback's changed
        // span, so the check always sees the field's full current contents.
        String temp = MainContact.getSearchInput(contact).getText().toString();
        // If there is no header view, the change is ignored.
        if (MainContact.getHeaderView(contact) != null) {
            if (StringUtil.isEmpty(temp)) {
                MainContact.getHeaderView(contact).setVisibility(View.VISIBLE);
            } else {
                MainContact.getHeaderView(contact).setVisibility(View.GONE);
            }
        }
    }
}
