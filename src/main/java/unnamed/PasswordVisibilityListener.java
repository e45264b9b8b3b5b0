/*
 * Switches both password fields between plain and masked display with the show checkbox: checked
 * shows the characters, unchecked masks them; DelayedPasswordMasker also calls it directly to
 * reapply the box's state.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
    PasswordVisibilityListener(PasswordUpdateView owner) { this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            owner.oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            owner.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            owner.oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            owner.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places each cursor after the last character once the display changes.
        owner.oldPwdEdit.setSelection(owner.oldPwdEdit.length());
        owner.newPwdEdit.setSelection(owner.newPwdEdit.length());
    }
}
