/*
 * Applies tariff-load progress to the page's views, driven by the what codes that TariffLoadTask
 * sends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import android.view.View;
class TariffHandler extends Handler
{

    final TariffQueryView view;

    TariffHandler(TariffQueryView tariffQueryView)
    {
        view = tariffQueryView;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // What 1 means data is available, so the loading view is swapped for the list and the tips
        // are shown.
        case 1:
            view.loadingView.setVisibility(View.GONE);
            view.listLayout.setVisibility(View.VISIBLE);
            view.tipsView.setVisibilityAnimated(0, true);
            return;

        case 2:
            // What 2 means items changed; an active search is reapplied so the filtered adapter
            // list reflects the new data.
            view.adapter.notifyDataSetChanged();
            if (!"".equals(view.searchInput.getText().toString().trim()))
            {
                view.filterItems(view.searchInput.getText().toString().trim(), false);
            }
            return;

        case 3:
            // What 3 means neither the cache nor the query produced data.
            view.loadingView.setLoadState(false);
            return;

        case 4:
            // What 4 arrives at the end of every load, whether it succeeded or not.
            view.searchProgress.setVisibility(View.GONE);
            return;
        }
    }
}
