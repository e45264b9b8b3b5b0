/*
 * Queries the signing status for the presenter's goods and posts what 4 with Arg2 on success, or
 * what 6 on failure, then clears orderFlag.
 */
package unnamed;

import android.os.Message;

class StatusQueryCallback implements TaskCallback
{

    final PayTypeView presenter;

    StatusQueryCallback(PayTypeView payView)
    {
        presenter = payView;
    }

    @Override
    public void onResult(TaskMessage result)
    {
        // fromMessage results are ignored, so orderFlag stays set.
        if (result.fromMessage)
        {
            return;
        }
        TaskMessage taskmessage = WalletApi.querySign(presenter.goods.id);
        Message message;
        if (((Boolean) taskmessage.getArg1()).booleanValue())
        {
            message = presenter.resultHandler.obtainMessage(4, taskmessage.getArg2());
        } else
        {
            message = presenter.resultHandler.obtainMessage(6, taskmessage.getArg2());
        }
        presenter.resultHandler.sendMessage(message);
        presenter.orderFlag = false;
    }
}
