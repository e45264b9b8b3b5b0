/*
 * Applies the results of the background account query to the account page, on the handler's
 * thread. Each message code sent by AccountQueryCallback selects one update of the shared
 * AccountInfoView fields. Code 1 ends the loading look and shows a tip, and code 2 refreshes the
 * list after items was refilled. Code 3 marks a failed load, and code 4 copies queryResult into
 * the money, date and status views. The static handle method instead broadcasts a reload request,
 * which RechargeReceiver turns into a new loadData call.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

import org.json.JSONObject;

import android.view.View;
class AccountInfoHandler extends Handler {
    final AccountInfoView controller;

    AccountInfoHandler(AccountInfoView accountInfoView) {
        this.controller = accountInfoView;
    }

    /**
     * After an account answer from the server (json), an open account page reloads.
     */
    static void handle(JSONObject json) {
        // RechargeReceiver acts only on this action with nofince 1, and only when isAttested
        // passes, so the reload needs both the extra and sendAttested.
        Intent intent = new Intent(BRExt.accountInfoName);
        intent.putExtra("nofince", 1);
        BRExt.sendAttested(AppBootstrap.app, intent);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int i;
                this.controller.loadingBar.setVisibility(View.GONE);
                this.controller.queryLayout.setVisibility(View.VISIBLE);
                AccountInfoView accountInfoView = this.controller;
                // newTip comes from the page intent's "new_tip" extra. True asks for tip type 2
                // and false for type 1, and showTip may still decide to show nothing.
                if (this.controller.newTip) {
                    i = 2;
                } else {
                    i = 1;
                }
                accountInfoView.showTip(i);
                return;
            case 2:
                this.controller.adapter.notifyDataSetChanged();
                return;
            case 3:
                // Arrives when the query failed or returned no result; the bar leaves its loading
                // state.
                this.controller.loadingBar.setLoadState(false);
                return;
            case 4:
                // A null result leaves the views with the values fillData put there.
                if (this.controller.queryResult != null) {
                    // INVISIBLE rather than GONE, so the timer row keeps its space in the layout
                    // while hidden.
                    if (StringUtil.isNullOrEmpty(this.controller.queryResult.iconName)) {
                        this.controller.timerLayout.setVisibility(View.INVISIBLE);
                    } else {
                        this.controller.timerLayout.setVisibility(View.VISIBLE);
                    }
                    this.controller.moneyText.setText(ResourceUtils.formatString((int) R.string.setting_user_query_accout_money_info, this.controller.queryResult.width));
                    // normalizeDate may return null, and then the timer text keeps its earlier
                    // value.
                    String dstr = DateUtil.normalizeDate(this.controller.queryResult.iconName);
                    if (dstr != null) {
                        this.controller.timerText.setText(dstr);
                    }
                    // A type of 0 or below hides the status line. Type 2 shows the account error
                    // text, and any other positive value shows the timeout text.
                    if (this.controller.queryResult.type > 0) {
                        this.controller.moneyStatusText.setVisibility(View.VISIBLE);
                        if (this.controller.queryResult.type == 2) {
                            this.controller.moneyStatusText.setText((int) R.string.setting_user_query_accout_status_error);
                            return;
                        } else {
                            this.controller.moneyStatusText.setText((int) R.string.setting_user_query_money_status_timerout);
                            return;
                        }
                    }
                    this.controller.moneyStatusText.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }

}
