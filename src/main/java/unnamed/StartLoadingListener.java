package unnamed;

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
            view.startQuery();
            view.loadingView.setVisibility(0);
            view.listLayout.setVisibility(8);
            view.loadingView.setLoadState(true);
            view.searchProgress.setVisibility(0);
        }
    }
}
