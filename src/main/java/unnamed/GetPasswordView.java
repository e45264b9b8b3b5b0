/*
 * Page where the user enters a phone number to request a forgotten password. initViews, run from
 * bindData, wires the back, submit and clear buttons and the field's focus and text listeners.
 * SubmitClickListener2 checks the number and starts a task whose steps both go to callback2. The
 * clear button starts hidden, and FocusListener shows it only for a focused, non-blank field.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

import android.view.View;
public class GetPasswordView extends EntityPage {
    EditText phoneInput;
    ImageButton clearButton;
    /**
     * Passed by SubmitClickListener2 as both listeners of the request task.
     */
    TaskCallback callback2 = new GetPasswordCallback(this);

    public GetPasswordView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_user_getpwd);
    }

    private void initViews() {
        this.phoneInput = (EditText) findChild(R.id.ui_view_getpwd_input);
        ((Button) findChild(R.id.view_title_back_button)).setOnClickListener(new BackClickListener(this));
        ((Button) findChild(R.id.ui_view_getpwd_submit)).setOnClickListener(new SubmitClickListener2(this));
        this.clearButton = (ImageButton) findChild(R.id.ui_view_getpwd_input_clear);
        this.clearButton.setOnClickListener(new ClearClickListener2(this));
        // Stays hidden until the field gains focus while holding text.
        this.clearButton.setVisibility(View.GONE);
        this.phoneInput.setOnFocusChangeListener(new FocusListener(this));
        this.phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
    }

    @Override
    public void bindData(Object data) {
        initViews();
    }

    @Override
    public void refreshData(Object data) {
    }
}
