/*
 * Submits an order for the presenter's goods with the code, PIN digits and number digits of the
 * PayType in Arg1. It posts the full response as what 5 and clears cardPayFlag, the same flag
 * OrderPayCallback clears.
 */
package unnamed;

import android.os.Message;

class OrderSubmitCallback implements TaskCallback
{

    final PayTypeView presenter;

    OrderSubmitCallback(PayTypeView payView)
    {
        presenter = payView;
    }

    @Override
    public void onResult(TaskMessage result)
    {
        if (result.fromMessage)
        {
            return;
        }
        PayType paytype = (PayType) result.getArg1();
        TaskMessage taskmessage = WalletApi.queryOrder(presenter.goods.id, paytype.code,
                paytype.getPinDigits(), paytype.getNumDigits());
        Message message = presenter.resultHandler.obtainMessage(5, taskmessage);
        presenter.resultHandler.sendMessage(message);
        presenter.cardPayFlag = false;
    }
}
