/*
 * Runs the wallet query for AccountInfoView.loadData and passes the outcome to the page's handler
 * as message codes. On success it sends 1, stores queryResult, copies any tags into items with
 * code 2, and then sends 4. A false flag, a null result or an exception ends with code 3 instead.
 * Each path through the background branch resets loadingLock so that loadData can run again.
 */
package unnamed;

class AccountQueryCallback implements TaskCallback {

    final AccountInfoView controller;

    AccountQueryCallback(AccountInfoView accountInfoView) {
        this.controller = accountInfoView;
    }

    @Override
    public void onResult(TaskMessage message) {
        // Only the call with fromMessage false does any work; any other call is ignored.
        if (!message.fromMessage) {
            try {
                TaskMessage serr = WalletApi.queryUserWallet();
                // arg1 is the success flag and arg2 the result object.
                if (((Boolean) serr.getArg1()).booleanValue()) {
                    this.controller.handler.sendEmptyMessage(1);
                    this.controller.queryResult = (ChatStyle) serr.getArg2();
                    if (this.controller.queryResult != null) {
                        if (this.controller.queryResult.tags != null && this.controller.queryResult.tags.size() > 0) {
                            this.controller.items.clear();
                            this.controller.items.addAll(this.controller.queryResult.tags);
                            this.controller.handler.sendEmptyMessage(2);
                            // Once copied into items, the tags list is emptied and dropped, so
                            // only items keeps the entries.
                            this.controller.queryResult.tags.clear();
                            this.controller.queryResult.tags = null;
                        }
                        this.controller.handler.sendEmptyMessage(4);
                        this.controller.loadingLock = Boolean.valueOf(false);
                        return;
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
            // Reached when the flag is false, the result is null or the query throws. With a null
            // result, code 1 has already been sent, so both 1 and 3 arrive.
            this.controller.loadingLock = Boolean.valueOf(false);
            this.controller.handler.sendEmptyMessage(3);
        }
    }

}
