/*
 * Hides the soft keyboard when the form is pressed: on each ACTION_DOWN whose view is not one of
 * the two password fields, the input method manager hides it unless the window's soft input mode
 * is SOFT_INPUT_STATE_HIDDEN.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalnenor.packet_b.R;

class TouchHideKeyboardListener implements View.OnTouchListener
{
    // 点击空白处可以让键盘隐藏
    TouchHideKeyboardListener(PasswordUpdateView owner) { this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public boolean onTouch( View view, MotionEvent motionEvent)
    {
        if( motionEvent.getAction() == MotionEvent.ACTION_DOWN )
        {
            switch( view.getId() )
            {
                case R.id.user_update_pwd_1:
                case R.id.user_update_pwd_2:
                    break;
                default: {
                    if( owner.ui.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN )
                    {
                        // 隐藏软键盘
                        owner.inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
                    }
                    break;
                }
            }
        }
        // Returns true for every event, so the view consumes all touches it gets, including moves
        // and releases.
        return true;
    }
}
