/*
 * Looks up an account using the PIN digits and number digits of the PayType passed as Arg1. It
 * then posts the whole response to the presenter's handler as what 8 and clears cardPayFlag.
 */
package unnamed;

import android.os.Message;

class OrderPayCallback implements TaskCallback
{

    final PayTypeView presenter;

    OrderPayCallback(PayTypeView payView)
    {
        presenter = payView;
    }

    @Override
    public void onResult(TaskMessage result)
    {
        // A result with fromMessage set is dropped without clearing cardPayFlag.
        if (result.fromMessage)
        {
            return;
        }
        PayType paytype = (PayType) result.getArg1();
        TaskMessage taskmessage = WalletApi.queryAccountByKey(paytype.getPinDigits(),
                paytype.getNumDigits());
        Message message = presenter.resultHandler.obtainMessage(8, taskmessage);
        presenter.resultHandler.sendMessage(message);
        presenter.cardPayFlag = false;
    }
}
