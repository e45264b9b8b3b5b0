/*
 * Validates the change-password form on submit and starts the request only when every check
 * passes. Checks run in order and stop at the first failure: old password empty, new password
 * empty, new password not alphanumeric, new equal to old, then length outside 6 to 12. Each
 * failure shows a message, focuses the failing field and hides the keyboard. On success a new
 * TaskRunner gets a message carrying requestCallback and both passwords, with requestCallback as
 * both of its listeners.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class SubmitClickListener implements View.OnClickListener
{
    SubmitClickListener( PasswordUpdateView owner ){ this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public void onClick( View view )
    {
        String oldPwd = owner.oldPwdEdit.getText().toString();
        String pwd = owner.newPwdEdit.getText().toString();

        if( StringUtil.isEmpty( oldPwd ) )
        {
            owner.ui.showMessageById( R.string.update_pwd_input_old_tip );
            owner.oldPwdEdit.requestFocus();
            ResourceUtils.hideKeyboard( owner.getActivity(), owner.oldPwdEdit );
        }
        else if( StringUtil.isEmpty( pwd ) )
        {
            owner.ui.showMessageById( R.string.update_pwd_input_new_tip );
            owner.newPwdEdit.requestFocus();
            ResourceUtils.hideKeyboard( owner.getActivity(), owner.newPwdEdit );
        }
        else if( !TextMatcher.isAlphanumeric( pwd ) )
        {
            owner.ui.showMessageById( R.string.userpassword_var_username_error );
            owner.newPwdEdit.requestFocus();
            ResourceUtils.hideKeyboard( owner.getActivity(), owner.newPwdEdit );
        }
        else if( oldPwd.equals( pwd ) )
        {
            owner.ui.showMessageById( R.string.update_pwd_input_compert_tip );
            owner.newPwdEdit.requestFocus();
            ResourceUtils.hideKeyboard( owner.getActivity(), owner.newPwdEdit );
        }
        else if( pwd.length() > 12 || pwd.length() < 6 )
        {
            if( pwd.length() > 12 )
            {
                owner.ui.showInfo( ResourceUtils.formatString( R.string.pwd_input_max, ResourceUtils.getString2( R.string.update_pwd_input_pwd_new_char ) ) );
            }
            else if(pwd.length() < 6)
            {
                owner.ui.showInfo( ResourceUtils.formatString( R.string.pwd_input_min_count, ResourceUtils.getString2( R.string.update_pwd_input_pwd_new_char ) ) );
            }
            owner.newPwdEdit.requestFocus();
            ResourceUtils.hideKeyboard( owner.getActivity(), owner.newPwdEdit );
        }
        else
        {
            // PasswordUpdateCallback's background branch reads both passwords back from this
            // message.
            TaskRunner taskRunner = new TaskRunner();
            taskRunner.pushSecondResult( new TaskMessage( owner.requestCallback, oldPwd, pwd ) );
            taskRunner.setListeners( owner.requestCallback, owner.requestCallback );
            taskRunner.startSecondary();
        }
    }
}
