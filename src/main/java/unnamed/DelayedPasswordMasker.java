package unnamed;

import android.text.InputType;

class DelayedPasswordMasker implements Runnable
{
    DelayedPasswordMasker(PasswordUpdateView owner) { this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public void run()
    {
        owner.oldPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        owner.newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
