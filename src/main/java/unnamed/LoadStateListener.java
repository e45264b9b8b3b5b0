/*
 * Retry hook for the account page's loading bar: group 1 starts loadData and puts the page back
 * into its loading look.
 */
package unnamed;


import android.view.View;
class LoadStateListener implements IndexedValueListener {
    final AccountInfoView controller;

    LoadStateListener(AccountInfoView accountInfoView) {
        this.controller = accountInfoView;
    }

    @Override
    public void onIndexedValue(int group, Object data) {
        if (group == 1) {
            // If a query is already running, loadData returns at once, and the bar then waits for
            // that query's code 1 or 3.
            this.controller.loadData();
            this.controller.loadingBar.setVisibility(View.VISIBLE);
            this.controller.queryLayout.setVisibility(View.GONE);
            this.controller.loadingBar.setLoadState(true);
        }
    }
}
