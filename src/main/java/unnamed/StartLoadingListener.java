/*
 * Retry handler for the tariff loading view: index 1 restarts the rate query and switches the page
 * back to its loading state.
 */
package unnamed;


import android.view.View;
class StartLoadingListener implements IndexedValueListener
{

    final TariffQueryView view;

    StartLoadingListener(TariffQueryView tariffQueryView)
    {
        this.view = tariffQueryView;
    }

    @Override
    public void onIndexedValue(int i, Object value)
    {
        if (i == 1)
        {
            // startQuery returns early if a load is already running, yet the loading UI below is
            // shown either way.
            view.startQuery();
            view.loadingView.setVisibility(View.VISIBLE);
            view.listLayout.setVisibility(View.GONE);
            view.loadingView.setLoadState(true);
            view.searchProgress.setVisibility(View.VISIBLE);
        }
    }
}
