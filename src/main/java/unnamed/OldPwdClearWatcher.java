/*
 * Keeps the old-password clear icon in step with that field's text: after each change the icon is
 * shown while there is text and set to GONE, taking no layout space, once the field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 有值才出现清除按钮
class OldPwdClearWatcher implements TextWatcher
{
    // 有值才出现清除按钮
    OldPwdClearWatcher( PasswordUpdateView owner ) { this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public void beforeTextChanged( CharSequence charSequence, int i, int i2, int i3 )
    {

    }

    @Override
    public void onTextChanged( CharSequence charSequence, int i, int i2, int i3 )
    {
        // A null sequence counts as empty, so the icon is hidden.
        if(charSequence == null) charSequence = "";
        String result = charSequence.toString();
        if( result.equals( "" ) )
        {
            // Visibility is only set when it differs from the wanted state.
            if( owner.clearOldBtn.getVisibility() == View.VISIBLE )
            {
                owner.clearOldBtn.setVisibility( View.GONE );
            }
        }
        else if( owner.clearOldBtn.getVisibility() != View.VISIBLE )
        {
            owner.clearOldBtn.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void afterTextChanged( Editable editable )
    {
    }
}
