/*
 * Builds the change-password form from its layout and wires its helper listeners, which all read
 * the package-visible fields here. Both fields start with input type TYPE_NULL and visible text;
 * 200 ms later DelayedPasswordMasker gives them the password input type and reapplies the show
 * checkbox. Clear icons follow each field's text, a touch on the root view hides the keyboard, and
 * the listener returned by getOkClickListener validates input and starts a TaskRunner with
 * requestCallback.
 */
package unnamed;

import android.os.Handler;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public class PasswordUpdateView extends ViewHelper
{
    public PasswordUpdateView(UiProperty ui)
    {
        super(ui);
        this.ui = ui;
        inflateView(R.layout.ui_view_user_update_pwd);
        // Must follow inflateView, since initViews looks up children of the inflated view.
        initViews();

        // Only TouchHideKeyboardListener uses this, so setting it after initViews is enough.
        this.inputMethodManager = (InputMethodManager) ui.getSystemService("input_method");
    }

    private void initViews()
    {
        rootView = getView();
        oldPwdEdit = (EditText) getView().findViewById(R.id.user_update_pwd_1);
        newPwdEdit = (EditText) getView().findViewById(R.id.user_update_pwd_2);

        showPwdCheck = (CheckBox) getView().findViewById(R.id.user_update_pwd_show);
        clearOldBtn = (ImageView) getView().findViewById(R.id.user_update_pwd_clear1);
        clearNewBtn = (ImageView) getView().findViewById(R.id.user_update_pwd_clear2);

        // The checkbox listener is attached later, so this fires nothing; the next two lines set
        // the matching unmasked look by hand.
        showPwdCheck.setChecked(true);
        oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        clearOldBtn.setOnClickListener(clearClickListener);
        clearNewBtn.setOnClickListener(clearClickListener);
        // typing stays off until the delayed task sets the password input type
        oldPwdEdit.setInputType(InputType.TYPE_NULL);
        newPwdEdit.setInputType(InputType.TYPE_NULL);
        // The handler posts to the thread that built this view.
        handler.postDelayed(new DelayedPasswordMasker(this), 200);

        showPwdCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        oldPwdEdit.addTextChangedListener(new OldPwdClearWatcher(this));

        newPwdEdit.addTextChangedListener(new NewPwdClearWatcher(this));

        rootView.setOnTouchListener(new TouchHideKeyboardListener(this));
    }

    EditText oldPwdEdit;
    EditText newPwdEdit;
    CheckBox showPwdCheck;
    ImageView clearOldBtn;
    ImageView clearNewBtn;

    View rootView;
    Handler handler = new Handler();

    UiProperty ui;

    InputMethodManager inputMethodManager;

    public View.OnClickListener getOkClickListener()
    {
        return okClickListener;
    }

    private View.OnClickListener okClickListener = new SubmitClickListener(this);

    /**
     * Field initializers run right after super(ui), before initViews, so this listener exists when
     * initViews attaches it to both clear icons.
     */
    private View.OnClickListener clearClickListener = new ClearClickListener(this);

    /**
     * Serves as both listeners of the TaskRunner that SubmitClickListener starts.
     */
    TaskCallback requestCallback = new PasswordUpdateCallback(this);
}
