/*
 * Requests the sign key for the presenter's goods and posts the outcome to the presenter's result
 * handler.
 */
package unnamed;

import android.os.Message;

class NumberQueryCallback implements TaskCallback
{

    final PayTypeView presenter;

    NumberQueryCallback(PayTypeView payView)
    {
        presenter = payView;
    }

    @Override
    public void onResult(TaskMessage result)
    {
        // Results with fromMessage set are ignored and leave payLibFlag untouched.
        if (result.fromMessage)
        {
            return;
        }
        TaskMessage taskmessage = WalletApi.querySignKey(presenter.goods.id);
        Message message;
        // Arg1 is a Boolean success flag. On success, Arg3 is stored as the order id and Arg2 is
        // sent with what 3; otherwise Arg2 is sent with what 6, the failure code the other payment
        // query callbacks also use.
        if (((Boolean) taskmessage.getArg1()).booleanValue())
        {
            presenter.orderId = (String) taskmessage.getArg3();
            message = presenter.resultHandler.obtainMessage(3, taskmessage.getArg2());
        } else
        {
            message = presenter.resultHandler.obtainMessage(6, taskmessage.getArg2());
        }
        presenter.resultHandler.sendMessage(message);
        presenter.payLibFlag = false;
    }
}
