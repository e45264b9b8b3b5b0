/*
 * Routes taps on the account page's list: group 0 opens the ad wall, and any other group acts on
 * the AdInfo passed as data.
 */
package unnamed;


class AdClickListener implements IndexedValueListener {
    final AccountInfoView controller;

    AdClickListener(AccountInfoView accountInfoView) {
        this.controller = accountInfoView;
    }

    @Override
    public void onIndexedValue(int group, Object data) {
        AdInfo ad;
        // For a non-zero group, data is cast to AdInfo, and a null value does nothing.
        if (group == 0) {
            ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_adwall, null);
            return;
        }
        ad = (AdInfo) data;
        if (ad != null) {
            // Type 2 opens the display action and type 3 the VIP action. Any other type opens
            // payment-type selection with the product serialized as JSON, but only when product is
            // set.
            if (ad.type == 2) {
                ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_open_display, IntentFactory.buildMainIntent(true));
            } else if (ad.type == 3) {
                ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_open_vip, null);
            } else if (ad.product != null) {
                ViewLauncher.startView(ViewType.VPayTypeSelect, this.controller.getEntityActivity(), IntentFactory.buildInfoIntent(JsonUtil.toJson(ad.product)));
            }
        }
    }

}
