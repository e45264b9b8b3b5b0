package unnamed;

import android.os.Handler;
import android.os.Message;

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
        case 1:
            view.loadingView.setVisibility(8);
            view.listLayout.setVisibility(0);
            view.tipsView.setVisibilityAnimated(0, true);
            return;

        case 2:
            view.adapter.notifyDataSetChanged();
            if (!"".equals(view.searchInput.getText().toString().trim()))
            {
                view.filterItems(view.searchInput.getText().toString().trim(), false);
            }
            return;

        case 3:
            view.loadingView.setLoadState(false);
            return;

        case 4:
            view.searchProgress.setVisibility(8);
            return;
        }
    }
}
