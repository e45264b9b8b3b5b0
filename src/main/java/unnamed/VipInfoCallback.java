/*
 * Loads the VIP description for VipView in the task step with fromMessage false and posts each
 * text to VipHandler as message 1.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class VipInfoCallback implements TaskCallback {
    final VipView controller;

    VipInfoCallback(VipView vipView) {
        this.controller = vipView;
    }

    @Override
    public void onResult(TaskMessage serr) {
        if (!serr.fromMessage) {
            try {
                // show the cached text first, then refresh it from the server
                String result = AppPreferences.getString("user_vip_info", null);
                // A missing or empty cached value falls back to the default tip string, so one
                // message 1 always goes out before the server call.
                if (StringUtil.isNullOrEmpty(result)) {
                    result = ResourceUtils.getString2(R.string.view_user_call_vip_default_tip);
                }
                this.controller.handler.sendMessage(this.controller.handler.obtainMessage(1, result));
                String string = AccountManager.queryVipInfo();
                // An empty server answer keeps the text already shown and leaves the cache
                // unchanged, while a non-empty one replaces both.
                if (!StringUtil.isNullOrEmpty(string)) {
                    this.controller.handler.sendMessage(this.controller.handler.obtainMessage(1, string));
                    AppPreferences.setString("user_vip_info", string);
                }
            } catch (Exception e) {
                // If the server call throws, the error is logged and the text sent earlier stays
                // on screen.
                Logger2.logException(e);
            }
        }
    }
}
