/*
 * Runs one callback-call request off the main thread for a CallSession. It stores a call record,
 * calls ApiRequests.startCallback and maps the reply's cmd to session.serverErrorCode: cmd 0 gives
 * 1; cmds 107, 108 and 156 give 3, 4 and 5; a failed request or any other cmd leaves 0. On code 1
 * it keeps the call token, posts progress to the session handler and counts down, polling
 * finishCall each second so a hang-up stops the wait. Other codes post or broadcast the reply
 * text. Unless finishCall already ended the call, the thread ends by marking the session hung up
 * and releasing call resources.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;

class CallRequestThread extends Thread {
    final CallSession session;

    CallRequestThread(CallSession session2, String str) {
        super(str);
        this.session = session2;
    }

    @Override
    public void run() {
        int cmd;
        String text;
        String token = "";
        try {
            // Reset first, so a code left by an earlier request on the same session cannot steer
            // the branches below.
            this.session.serverErrorCode = 0;
            // The record keeps the number as typed when there is one, and otherwise the dial-ready
            // number.
            CallRecord2 createRecord = this.session.createRecord(StringUtil.isEmpty(this.session.rawNumber) ? this.session.dialNumber : this.session.rawNumber);
            HttpResult requestCallback = ApiRequests.startCallback(this.session.dialNumber, this.session.isSimReady());
            if (requestCallback.success) {
                cmd = requestCallback.getCmd();
                if (cmd == 0) {
                    this.session.serverErrorCode = 1;
                    CallSession.lastCallStartMillis = System.currentTimeMillis();
                    // A missing calltoken yields an empty string rather than null, so the token
                    // check below still passes.
                    token = JsonUtil.getString(requestCallback.getJson(), "calltoken", "");
                } else if (107 == cmd) {
                    this.session.serverErrorCode = 3;
                } else if (108 == cmd) {
                    this.session.serverErrorCode = 4;
                } else if (156 == cmd) {
                    this.session.serverErrorCode = 5;
                }
                text = requestCallback.getContent();
            } else {
                // On a failed request the transport's text is shown instead of parsed content.
                text = requestCallback.text;
            }
            if (this.session.serverErrorCode == 1) {
                this.session.errorMsg = text;
                // The token is adopted only when it is non-null and the record's tag update
                // succeeds; otherwise callToken keeps its earlier value and finishCall receives
                // that.
                if (!(token == null || !CallRecordStore.updateTag(Long.valueOf(createRecord.recordId), token))) {
                    this.session.callToken = token;
                }
                // A hang-up that arrived during the request ends the call here; finishCall stops
                // the server callback when a token is held and releases resources itself.
                if (this.session.finishCall(this.session.callToken)) {
                    return;
                }
                this.session.postMessage(5017, text);
                Intent intent = new Intent(BRExt.dialName);
                intent.putExtra("nofince", 5013);
                BRExt.sendAttested(AppBootstrap.app, intent);
                // Only the accepted path sets dial_callback in UserStatusPrefs.
                UserStatusPrefs.setBoolean("dial_callback", true);
                // Counts down about once a second; a cancel drops the count to zero
                int i = 15;
                // Example: i starts at 15, so up to 15 ticks post remaining values 14 down to 0,
                // about 998 ms apart. A cancel posts 0, sets i to 0 and ends the loop on the next
                // pass.
                while (true) {
                    int remaining = i - 1;
                    if (i <= 0) {
                        break;
                    }
                    if (this.session.finishCall(this.session.callToken)) {
                        return;
                    }
                    if (this.session.cancelled) {
                        remaining = 0;
                    }
                    this.session.postMessageInt(5019, remaining);
                    SystemClock.sleep(998);
                    i = remaining;
                }
            } else if (this.session.serverErrorCode == 0) {
                this.session.errorMsg = text;
                this.session.postMessage(5018, text);
            } else if (this.session.serverErrorCode == 3) {
                this.session.errorMsg = text;
                Intent intent2 = new Intent(BRExt.callUiName);
                intent2.putExtra("nofince", 5018);
                intent2.putExtra("body", text);
                AppBootstrap.app.sendBroadcast(intent2);
            } else if (this.session.serverErrorCode == 4) {
                this.session.errorMsg = text;
                Intent intent3 = new Intent(BRExt.callUiName);
                intent3.putExtra("nofince", 5019);
                intent3.putExtra("body", text);
                AppBootstrap.app.sendBroadcast(intent3);
            } else if (this.session.serverErrorCode == 5) {
                this.session.errorMsg = text;
                Intent intent4 = new Intent(BRExt.callUiName);
                intent4.putExtra("nofince", 5020);
                intent4.putExtra("body", text);
                AppBootstrap.app.sendBroadcast(intent4);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // Reached after every branch that does not return and after a logged exception, so the
        // session is marked hung up and the engine is stopped.
        CallSession.cancelCall();
        CallSession.releaseResources();
    }
}
