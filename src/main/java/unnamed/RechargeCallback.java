/*
 * Tips-view callback for the tariff page: index 2 opens the recharge screen and closes the current
 * activity, and other indices are ignored.
 */
package unnamed;

class RechargeCallback implements IndexedValueListener
{

    final TariffQueryView view;

    RechargeCallback(TariffQueryView tariffQueryView)
    {
        view = tariffQueryView;
    }

    @Override
    public void onIndexedValue(int i, Object value)
    {
        if (i == 2)
        {
            ActionHelper.performAction(view.getEntityActivity(), UiAction.ui_recharge, null);
            view.getEntityActivity().finish();
        }
    }
}
