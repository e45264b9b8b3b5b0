/*
 * Serves as both the background step and the UI step of a password change run by TaskRunner. On
 * the background call (fromMessage false) it sends both passwords to the server and, on success,
 * stores the returned token and new password in CallConfig and MessageDao. It pushes result codes
 * back: 0 with an error text, 1 with the server content, then 2 after half a second. The UI-side
 * call clears the status display, shows the text for codes 0 and 1, and closes the page for code
 * 2.
 */
package unnamed;

import android.os.SystemClock;

class PasswordUpdateCallback implements TaskCallback
{
    PasswordUpdateCallback( PasswordUpdateView owner ){ this.owner = owner; }
    final PasswordUpdateView owner;

    @Override
    public void onResult(TaskMessage taskMsg)
    {
        if (!taskMsg.fromMessage)
        {
            // Old and new passwords, in the order SubmitClickListener passes them after the
            // callback.
            String oldPwd = (String)taskMsg.getArg2();
            String pwd = (String)taskMsg.getArg3();

            HttpResult apiResult = ApiRequests.modifyPassword(oldPwd, pwd);
            if (apiResult.success)
            {
                if (apiResult.isCmdOk())
                {
                    // A missing "token" key gives an empty user name.
                    CallConfig.userName = JsonUtil.getString(apiResult.getJson(), "token", "");
                    MessageDao.setAddress(CallConfig.userName);
                    CallConfig.serverPassword = pwd;
                    MessageDao.setDisplayName(CallConfig.serverPassword);

                    taskMsg.getOwner().pushResult(new TaskMessage(Integer.valueOf(1), apiResult.getContent()));
                    taskMsg.getOwner().cancel();

                    // Delays code 2, and so the page close, about 500 ms after code 1's message.
                    SystemClock.sleep(500);
                    taskMsg.getOwner().pushResult(new TaskMessage(Integer.valueOf(2)));
                    taskMsg.getOwner().cancel();
                }
                else
                {
                    taskMsg.getOwner().pushResult( new TaskMessage( Integer.valueOf(0), apiResult.getContent() ) );
                    taskMsg.getOwner().cancel();
                }
            }
            else
            {
                taskMsg.getOwner().pushResult( new TaskMessage( Integer.valueOf(0), apiResult.text ) );
                taskMsg.getOwner().cancel();
            }
        }
        else
        {
            owner.ui.showStatus( null, true );
            if(taskMsg.getArg1() != null)
            {
                if( taskMsg.getArg1().equals( 0 ) )
                {
                    owner.ui.showInfo( taskMsg.getArg2().toString() );
                }
                else if( taskMsg.getArg1().equals( 1 ) )
                {
                    owner.ui.showInfo( taskMsg.getArg2().toString() );
                }
                else if( taskMsg.getArg1().equals( 2 ) )
                {
                    owner.ui.closePage();
                }
            }
        }
    }
}
