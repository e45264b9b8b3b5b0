/*
 * Empties the old or new password field when its clear icon is clicked; both icons share this one
 * listener, so the clicked view's id picks the field.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class ClearClickListener implements View.OnClickListener
{
    ClearClickListener( PasswordUpdateView owner ) { this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.user_update_pwd_clear1: owner.oldPwdEdit.setText(""); break;
            case R.id.user_update_pwd_clear2: owner.newPwdEdit.setText(""); break;
            default:break;
        }
    }
}
