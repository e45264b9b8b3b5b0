/*
 * Fetches prepay information for the presenter's goods. On success Arg2 is a WechatPayInfo sent as
 * what 9; on failure Arg2 is sent as what 6. cardListFlag is cleared afterwards.
 */
package unnamed;

import android.os.Message;

class PlanQueryCallback implements TaskCallback
{

    final PayTypeView presenter;

    PlanQueryCallback(PayTypeView payView)
    {
        presenter = payView;
    }

    @Override
    public void onResult(TaskMessage result)
    {
        // Results flagged fromMessage return at once, leaving cardListFlag set.
        if (result.fromMessage)
        {
            return;
        }
        TaskMessage taskmessage = WalletApi.queryPrepayInfo(presenter.goods.id);
        Message message;
        if (((Boolean) taskmessage.getArg1()).booleanValue())
        {
            WechatPayInfo pri = (WechatPayInfo) taskmessage.getArg2();
            message = presenter.resultHandler.obtainMessage(9, pri);
        } else
        {
            message = presenter.resultHandler.obtainMessage(6, taskmessage.getArg2());
        }
        presenter.resultHandler.sendMessage(message);
        presenter.cardListFlag = false;
    }
}
