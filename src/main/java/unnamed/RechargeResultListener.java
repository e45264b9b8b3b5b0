/*
 * Handles taps on the tip banner shown by AccountInfoView.showTip, reading the tip type from the
 * banner's tag. For group 1 or 2, a type 1 tip opens recharge and a type 2 tip opens the dial
 * action, and both then close the page. Other groups do nothing.
 */
package unnamed;

class RechargeResultListener implements IndexedValueListener {

    final AccountInfoView controller;

    RechargeResultListener(AccountInfoView accountInfoView) {
        this.controller = accountInfoView;
    }

    @Override
    public void onIndexedValue(int group, Object data) {
        // showTip sets the tag before it installs this listener, so the cast finds an Integer.
        int type = ((Integer) this.controller.tipsView.getTag()).intValue();
        if (type == 1) {
            if (group == 2 || group == 1) {
                ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_recharge, null);
                this.controller.getEntityActivity().finish();
            }
        } else if (type == 2 && (group == 2 || group == 1)) {
            ActionHelper.performAction(this.controller.getEntityActivity(), UiAction.ui_dial, null);
            this.controller.getEntityActivity().finish();
        }
    }

}
