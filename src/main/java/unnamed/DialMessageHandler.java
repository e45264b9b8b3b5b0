/*
 * Runs dial-screen UI updates sent as messages. what 0 builds the call-log adapter, 2 redraws it,
 * 3 hides the empty view and 4 fills the input from msg.obj. 5 and 6 drive a once-per-second
 * countdown toward dial.freeTimerEnd.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainDial;

import android.view.View;
public class DialMessageHandler extends Handler {

    final MainDial dial;

    public DialMessageHandler(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MainDial.setCallLogAdapter(this.dial, new CallLogAdapter(this.dial, MainDial.getCallLogs(this.dial)));
                MainDial.getCallLogAdapter(this.dial).listener = this.dial.itemListener;
                MainDial.getCallListView(this.dial).setAdapter(MainDial.getCallLogAdapter(this.dial));
                return;
            case 2:
                // Skips the redraw until both adapter and list view exist; the redraw holds the
                // list view's lock.
                if (!(MainDial.getCallLogAdapter(this.dial) == null || MainDial.getCallListView(this.dial) == null)) {
                    synchronized (MainDial.getCallListView(this.dial)) {
                        MainDial.getCallLogAdapter(this.dial).notifyDataSetChanged();
                    }
                    return;
                }
                return;
            case 3:
                if (MainDial.getCallLogs(this.dial) != null && MainDial.getCallLogs(this.dial).size() > 0) {
                    MainDial.getEmptyView(this.dial).setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                MainDial.fillInputText(this.dial, msg.obj.toString(), true);
                this.dial.loadData(true);
                return;
            case 5:
            case 6:
                // A freeTimerEnd of -1 halts the countdown because no next tick is scheduled;
                // DialReceiver sets it on code 5018.
                if (this.dial.freeTimerEnd != -1) {
                    // Once the end time passes, the timer is cleared to 0, the balance is shown
                    // and no further tick is scheduled.
                    if (System.currentTimeMillis() >= this.dial.freeTimerEnd) {
                        this.dial.freeTimerEnd = 0;
                        this.dial.showBalance(false, null);
                        DialHelper.isCallTimeout(0L, 0L);
                        return;
                    }
                    // Remaining whole seconds: 90500 ms left gives 90.
                    long flag = (this.dial.freeTimerEnd - System.currentTimeMillis()) / 1000;
                    MainDial.getTimerView(this.dial).setText(DateUtil.formatDurationOptionalHours(flag, true));
                    // Within the limit, each tick schedules the other of 5 and 6, so the color
                    // alternates every second: orange after a 5, the lighter orange after a 6.
                    // Above the limit, plain 5 ticks leave the color unchanged.
                    if (flag <= 3600000) {
                        this.dial.handler.sendEmptyMessageDelayed(msg.what == 5 ? 6 : 5, 1000);
                        MainDial.getTimerView(this.dial).setTextColor(ResourceUtils.getColor2(msg.what == 5 ? R.color.orange : R.color.orangeLighten));
                        return;
                    }
                    this.dial.handler.sendEmptyMessageDelayed(5, 1000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
