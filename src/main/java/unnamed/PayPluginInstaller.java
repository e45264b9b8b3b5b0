/*
 * Dialog listener that installs the UnionPay payment plugin from the owning page's activity when
 * the user picks ok; any other choice does nothing.
 */
package unnamed;

import com.unionpay.UPPayAssistEx;

class PayPluginInstaller implements MessageDialogListener
{

    final PayResultHandler holder;

    PayPluginInstaller(PayResultHandler payResultHandler)
    {
        holder = payResultHandler;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog messageDialog, Object tag,
            Object extra)
    {
        if (actionChoice.equals(ActionChoice.ok))
        {
            UPPayAssistEx.installUPPayPlugin(holder.owner.getEntityActivity());
        }
    }
}
