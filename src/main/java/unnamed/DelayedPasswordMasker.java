package unnamed;

import android.text.InputType;

class DelayedPasswordMasker implements Runnable
{
    DelayedPasswordMasker(PasswordUpdateView owner) { this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public void run()
    {
        owner.oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        owner.newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // the password input type masks the text; keep what the show checkbox says
        new PasswordVisibilityListener(owner).onCheckedChanged(owner.showPwdCheck, owner.showPwdCheck.isChecked());
    }
}
