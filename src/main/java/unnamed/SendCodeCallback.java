/*
 * Worker-thread task that asks the server to send a code to view.phoneNumber by voice or SMS,
 * stores the returned authmethod as the new code type, and posts the result to CodeHandler. On
 * success it also drives the countdown itself with one tick a second. In every case it ends by
 * posting the reset.
 */
package unnamed;

import android.os.SystemClock;

import com.dalnenor.packet_b.R;

class SendCodeCallback implements TaskCallback {

    private final BindPhoneView view;

    SendCodeCallback(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (taskMessage.fromMessage) {
            return;
        }

        String msg = "";
        boolean ok = false;
        HttpResult res = ApiRequests.sendCode(view.phoneNumber, view.isVoiceRequest);
        if (res.success) {
            if (res.isCmdOk()) {
                ok = true;
                if (view.isVoiceRequest) {
                    // A voice code records the current time in lastCallEndMillis.
                    CallSession.lastCallEndMillis = System.currentTimeMillis();
                }
                msg = res.getContent();
                // authmethod falls back to the current type when absent, and the value is saved so
                // bindData shows the same buttons next time.
                view.codeType = JsonUtil
                        .getString(res.getJson(),
                                "authmethod", view.codeType);
                AppPreferences.setString("varCodeType", view.codeType);
            } else {
                msg = res.getContent();
            }
        } else {
            msg = ResourceUtils
                    .getString2(R.string.http_network_error);
        }
        view.codeHandler.sendMessage(view.codeHandler
                .obtainMessage(ok ? 1 : 0,
                        msg));
        if (ok) {
            if (view.isVoiceRequest) {
                // Blocks this worker thread for about 60 seconds: requestCode left the counter at
                // 60, so the ticks run from 59 to 0.
                while (view.voiceCountdown-- > 0) {
                    view.codeHandler.sendEmptyMessage(11);
                    SystemClock.sleep(1000);
                }
            } else {
                while (view.smsCountdown-- > 0) {
                    view.codeHandler.sendEmptyMessage(11);
                    SystemClock.sleep(1000);
                }
            }
        }
        // Also sent on failure, restoring the buttons and the idle value 61 that requestCode
        // decremented.
        view.codeHandler.sendEmptyMessage(10);
    }
}
