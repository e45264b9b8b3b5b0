/*
 * Holds the state of one outgoing call in a static shared instance and drives it along two paths.
 * A direct dial (callState 1) starts in startDialing through CallManager; a server callback
 * (callState 2) starts in launchCallScreen, which spawns CallRequestThread. Progress reaches the
 * UI as Handler messages when a handler is set, and otherwise as broadcasts. hungUp, set by
 * cancelCall or sendCancelBroadcast, is the flag the request thread polls through finishCall.
 * hangupLock lets the end-of-call work run once per callback attempt, and launchCallScreen clears
 * it for each new attempt.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;

import java.util.Iterator;
import java.util.List;

public class CallSession {
    public boolean dialing = false;
    public boolean enabled = true;
    /**
     * Boolean guard that endCall takes when checkNetwork is set, so a second such call returns at
     * once while one is running.
     */
    private Object dialLock;
    public int callMode = 0;
    public String displayName = null;
    public int simType = 0;
    public int callState = 0;
    public boolean retryEnabled = false;
    public long accountId = 0;
    public String contactName = "";
    public boolean confirmed = true;
    public boolean isRetry = false;
    public String countryCode = "+86";
    public String rawNumber = "";
    public String dialNumber = "";
    public String displayNumber = "";
    public boolean isLocal = true;
    /**
     * Result of the last callback request: 0 for none or failed, 1 for accepted, 3 to 5 for server
     * refusals. refreshCallState also tests for 2.
     */
    int serverErrorCode = 0;
    /**
     * Set by setCancelled; the request thread's countdown drops to zero when it sees this.
     */
    boolean cancelled = false;
    String errorMsg = null;
    /**
     * Token of the accepted callback; it is passed to ApiRequests.stopCallback and sent with
     * cancel broadcast 5025.
     */
    String callToken = null;
    public String note = "";
    public boolean isSpecialNumber = false;
    public ContactList contact = null;
    public boolean visible = true;
    public boolean pending = false;
    public long callRecordId = 0;
    /**
     * Read from the request thread through finishCall without locking.
     */
    boolean hungUp = false;
    /**
     * Boolean guard that is true once end-of-call work or the cancel broadcast has run for the
     * current callback attempt.
     */
    Object hangupLock = false;
    /**
     * Set when a callback is accepted; retryCall and startCall clear it.
     */
    public static long lastCallStartMillis = 0L;
    public static long lastCallEndMillis = 0L;
    private static CallSession instance = null;
    public Handler handler = null;

    CallSession() {
        dialLock = false;
    }

    /**
     * Creates the shared session only when canCreate is true, so with false this may return null.
     */
    public static CallSession obtain(boolean canCreate) {
        if (canCreate && instance == null) {
            instance = new CallSession();
        }
        return instance;
    }

    /**
     * Drops the shared session; the next getInstance builds a fresh one with default fields.
     */
    public static void reset() {
        instance = null;
    }

    public static CallSession getInstance() {
        return obtain(true);
    }

    /**
     * Clears notification 10 even when there is no session to mark.
     */
    public static void cancelCall() {
        if (instance != null) {
            instance.hungUp = true;
        }
        NotificationHelper.cancelNotification(10);
    }

    /**
     * No session counts as cancelled, so pollers stop.
     */
    public static boolean isCancelled() {
        if (instance != null) {
            return instance.hungUp;
        }
        return true;
    }

    public static String getDefaultName() {
        return "anonymous";
    }

    public static void releaseResources() {
        CallManager.hangUp();
        CallManager.stopEngine();
        System.gc();
    }

    public static void resetChannel() {
        CallManager.endCall(false);
        CallManager.stopEngine();
    }

    /**
     * Without autoLogin every call is allowed. With it, the result is true when the SIM is not
     * ready, or when a session exists in dial state (or CallManager mode is 0) and its number is
     * special or a server number.
     */
    public static boolean canCall() {
        if (CallConfig.autoLogin) {
            return (instance != null && (instance.callState == 1
                    || CallManager.callMode == 0)
                    && (instance.isSpecialNumber || CallConfig.isServerNumber(instance.dialNumber))) || !PhoneStateHelper.isSimReady();
        }
        return true;
    }

    /**
     * Stops any alert sound first, then maps waitForConnect(-1): a result of 0 or less gives 0,
     * and any positive result gives 2.
     */
    public static int probeNetworkState() {
        AlertManager.getSoundPlayer().stop();
        if (CallManager.waitForConnect(-1) <= 0) {
            return 0;
        }
        return 2;
    }

    /**
     * Builds and stores a call record from the session fields, then broadcasts 5009 twice: once
     * attested to dialName and once plain to callLogInfoName. In state 2 the record times are zeroed and
     * CallManager's call id is set to 0 instead of the record id.
     */
    CallRecord2 createRecord(String number) {
        CallRecord2 record = new CallRecord2();
        record.groupKey = this.countryCode;
        record.rank = this.callMode;
        record.extra = this.displayName;
        record.location = this.contactName;
        record.name = this.displayNumber;
        // getStateCode maps callState 2 to status 2, callState 3 to status 1, and anything else to
        // 0.
        record.status = getStateCode();
        record.isLocal = true;
        record.number = number;
        record.isPrivate = this.callState == 3;
        record.contactId = this.accountId;
        if (this.callState != 2) {
            CallManager.getInstance().setSessionId(record.contactId);
            postEvent(5009);
        } else {
            record.lastUpdate = 0L;
            record.updateTime = 0L;
        }
        // callType comes from the session's isLocal first; only non-local calls consult
        // CallManager's static callState.
        if (this.isLocal) {
            record.callType = 0;
        } else if (CallManager.callState == 4) {
            record.callType = 1;
        } else {
            record.callType = 2;
        }
        CallRecordStore.insertRecord(record);
        if (this.callState != 2) {
            CallManager.getInstance().setCallId(record.recordId);
        } else {
            CallManager.getInstance().setCallId(0L);
        }
        // callRecordId keeps the record id even in state 2, where CallManager's call id is set to
        // 0.
        this.callRecordId = record.recordId;
        Intent intent = new Intent();
        intent.setAction(BRExt.dialName);
        intent.putExtra("nofince", 5009);
        BRExt.sendAttested(AppBootstrap.app, intent);
        Intent intent2 = new Intent();
        intent2.setAction(BRExt.callLogInfoName);
        intent2.putExtra("nofince", 5009);
        AppBootstrap.app.sendBroadcast(intent2);
        return record;
    }

    /**
     * Every shown case posts what 5010. Codes 8 and 11 give the same network-error text, and codes
     * other than 6, 7, 8, 9 and 11 post nothing.
     */
    public void showStatusError(int errorCode) {
        switch (errorCode) {
            case 6:
                postStatusRes(5010, R.string.calling_status_server_busy);
                return;
            case 7:
                postStatusRes(5010, R.string.calling_status_call_network_error);
                return;
            case 8:
                postStatusRes(5010, R.string.calling_status_network_error);
                return;
            case 9:
                postStatusRes(5010, R.string.calling_status_user_end);
                return;
            case 11:
                postStatusRes(5010, R.string.calling_status_network_error);
                return;
            default:
                return;
        }
    }

    void postMessageInt(int what, int arg1) {
        postMessage(what, Integer.valueOf(arg1));
    }

    void postStringRes(int what, int resId, int start) {
        postMessage(what, ResourceUtils.getString2(resId));
    }

    void postMessage(int what, Object obj) {
        postMessageArg(what, obj, 0);
    }

    /**
     * With a null obj both message args are 0 and arg1 is dropped. While handler is null messages
     * go nowhere, and send failures are only logged.
     */
    void postMessageArg(int what, Object obj, int arg1) {
        try {
            if (this.handler != null) {
                if (obj == null) {
                    this.handler.sendMessage(this.handler.obtainMessage(what, 0, 0));
                } else {
                    this.handler.sendMessage(this.handler.obtainMessage(what, arg1, 0, obj));
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Ends the call with a reason code. With checkNetwork set, it first takes dialLock and may
     * switch paths instead of ending. A probe result of 1 relaunches the callback screen in
     * background mode. A result other than 1 or 2, during a retry-enabled direct dial that canCall
     * rejects, starts the callback path. Otherwise it marks the session hung up, shows the reason
     * text, and plays sound 2 for reason 9 or sound 7 for reason 11. Resources are then released
     * on a CallCleanupThread or inline.
     */
    public void endCall(int reason, boolean cleanup, boolean checkNetwork) {
        if (checkNetwork) {
            synchronized (this.dialLock) {
                if ((Boolean) this.dialLock) {
                    return;
                }
                this.dialLock = true;
            }
            CallManager.callState = 0;
            int probeResult = probeNetworkState();
            if (probeResult == 1) {
                launchCallScreen(true);
                releaseResources();
                // Each early return clears dialLock itself, because the shared clear at the end is
                // skipped.
                this.dialLock = false;
                return;
            } else if (probeResult != 2) {
                if ((this.callState != 3 || CallManager.callMode != 1 || AppBootstrap.startCount != 3)
                        && this.callState == 1 && this.retryEnabled && !canCall()) {
                    launchCallScreen(false);
                    releaseResources();
                    this.dialLock = false;
                    return;
                }
            }
        }
        // Reached directly when checkNetwork is false, so dialLock is never taken, although it is
        // still cleared at the end.
        cancelCall();
        showStatusError(reason);
        switch (reason) {
            case 9:
                AlertManager.getSoundPlayer().play(2);
                break;
            case 11:
                AlertManager.getSoundPlayer().play(7);
                break;
        }
        // cleanup true moves engine shutdown onto CallCleanupThread; false runs it inline before
        // returning.
        if (cleanup) {
            new CallCleanupThread(this).start();
        } else {
            releaseResources();
        }
        this.dialLock = false;
    }

    void postEvent(int i) {
        postMessage(i, null);
    }

    void postStatusRes(int what, int resId) {
        postStringRes(what, resId, 0);
    }

    /**
     * Starts a direct dial: sets state 1, posts event 5023, creates a new record unless this is a
     * retry, then starts audio and CallManager.startCall. If startCall fails, a retry-enabled
     * session gets event 5016; otherwise the call ends with reason 11 and inline cleanup.
     */
    void startDialing(boolean fromRetry) {
        this.callState = 1;
        postEvent(5023);
        if (!fromRetry) {
            // Records the number as typed. startCall passes fromRetry true, so the same call gets
            // no second record.
            createRecord(this.rawNumber);
        }
        CallManager.getInstance().setTargetNumber(this.dialNumber);
        AudioController.getInstance().start(this.isLocal);
        CallManager.getInstance().setListener(this.contact);
        // getDisplayName also fixes simType on its first use.
        if (!CallManager.getInstance().startCall(this.dialNumber, getDisplayName())) {
            if (this.retryEnabled) {
                postEvent(5016);
            } else {
                endCall(11, false, false);
            }
        }
    }

    /**
     * Returns true once the session is hung up, and false otherwise. The first caller after a
     * hang-up holds hangupLock while it stops the server callback (when a token is given), posts
     * the end status and releases resources. Later callers, or a caller after sendCancelBroadcast
     * took the lock, just get true. An exception inside the lock is swallowed and the value
     * reached so far is returned.
     */
    boolean finishCall(String str) {
        boolean ended = false;

        if (this.hungUp) {
            try {
                synchronized (this.hangupLock) {
                    if (!(Boolean) this.hangupLock) {
                        this.hangupLock = true;
                        if (str != null) {
                            ApiRequests.stopCallback(str);
                        }
                        postStatusRes(5010, R.string.calling_status_end);
                        cancelCall();
                        releaseResources();
                    }
                    ended = true;
                }
            } catch (Exception e) {
                return ended;
            }
        }
        return ended;
    }

    /**
     * Switches the session to the callback path (callState 2) and does nothing if
     * checkNetworkAvailable refuses. In foreground mode it posts 5016 and 5020 and starts a
     * CallRequestThread. In background mode it looks for a running UiCallMain. If one is running,
     * it is notified by broadcast 5015 when no handler is set, or by event 5021. If none is
     * running, stale instances are finished, the engine is hung up, a new call screen is launched
     * with callback set, and the engine is stopped.
     */
    public void launchCallScreen(boolean backgroundMode) {
        if (checkNetworkAvailable()) {
            // Clearing hangupLock lets finishCall and sendCancelBroadcast act again for this new
            // attempt.
            this.hangupLock = false;
            boolean activityExists = false;
            this.callState = 2;
            if (backgroundMode) {
                List<UiCallMain> existing = ActivityStack.getInstance().getActivitiesOf(UiCallMain.class);
                if (existing == null || existing.size() <= 0) {
                    activityExists = false;
                } else {
                    Iterator<UiCallMain> it = existing.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().lifecycleState == TaskState.Runing) {
                            activityExists = true;
                            break;
                        }
                    }
                    if (!activityExists) {
                        ActivityStack.getInstance().finishAll(existing);
                    }
                }
                if (activityExists) {
                    if (this.handler == null) {
                        Intent intent = new Intent(BRExt.callUiName);
                        intent.putExtra("nofince", 5015);
                        AppBootstrap.app.sendBroadcast(intent);
                        return;
                    }
                    postEvent(5021);
                    return;
                }
                CallManager.hangUp();
                Intent intent2 = IntentFactory.buildCallIntent(this.countryCode, this.dialNumber, this.contactName, this.accountId, this.displayNumber, 2, this.callMode, this.displayName, this.simType);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("callback", true);
                ViewLauncher.startView(ViewType.ACallMain, AppBootstrap.app, intent2);
                CallManager.stopEngine();
                return;
            }
            postEvent(5016);
            postEvent(5020);
            startCallThread();
        }
    }

    /**
     * simType 0 means not yet decided. The first call fixes it to 1 or -1 from the ConfigDao
     * level, so later level changes are not picked up. Only simType 1 with a level-1 entry stored
     * under id -1 yields that entry's name; every other case yields anonymous.
     */
    public String getDisplayName() {
        if (this.simType == 0) {
            if (ConfigDao.getLevel() == 1) {
                this.simType = 1;
            } else {
                this.simType = -1;
            }
        }
        if (this.simType == 1) {
            BlacklistEntry entry = BlacklistDao.findById(-1L);
            if (entry != null && entry.level == 1) {
                return entry.name;
            }
        }
        return getDefaultName();
    }

    /**
     * Uses the same simType resolution as getDisplayName, and returns true exactly when that
     * method would return the entry's name.
     */
    public boolean isSimReady() {
        if (this.simType == 0) {
            if (ConfigDao.getLevel() == 1) {
                this.simType = 1;
            } else {
                this.simType = -1;
            }
        }
        if (this.simType == 1) {
            BlacklistEntry entry = BlacklistDao.findById(-1L);
            if (entry != null && entry.level == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-runs the current path: a direct dial with a new record, or the callback path in
     * foreground mode. Other states do nothing, but the start time is cleared in every case.
     */
    public void retryCall() {
        lastCallStartMillis = 0L;
        switch (this.callState) {
            case 1:
                this.isRetry = false;
                startDialing(false);
                return;
            case 2:
                launchCallScreen(false);
                return;
            default:
                return;
        }
    }

    /**
     * Unlike retryCall, this marks the attempt as a retry and skips creating a record;
     * CallManager's state is zeroed first.
     */
    public void startCall() {
        this.isRetry = true;
        lastCallStartMillis = 0L;
        CallManager.getInstance().state = 0;
        startDialing(true);
    }

    /**
     * Copies current state from CallManager into the session and replays matching events to the
     * handler. A session id is taken only when positive. The contact is reloaded only when
     * id changes. Exceptions are logged.
     */
    public void refreshCallState() {
        try {
            CallManager.getInstance().setHandler(this.handler);
            if (CallManager.getInstance().sessionId > 0 && this.accountId != CallManager.getInstance().sessionId) {
                this.accountId = CallManager.getInstance().sessionId;
            }
            LetterIndexItem listener = CallManager.getInstance().getListener();
            if (listener != null) {
                if (this.displayNumber != listener.name) {
                    this.displayNumber = listener.name;
                }
                if (listener.id > 0 && (this.contact == null || this.contact.id != listener.id)) {
                    this.contact = SyncManager.getInstance().getRecordById(listener.id);
                }
                if (this.contact != null) {
                    this.contactName = this.contact.name;
                }
            } else if (StringUtil.isEmpty(this.displayNumber)) {
                // Without a listener, CallManager modes 1 and 2 show the account id as the number.
                if (CallManager.callMode == 1 || CallManager.callMode == 2) {
                    this.displayNumber = String.valueOf(this.accountId);
                } else {
                    this.displayNumber = this.rawNumber;
                }
            }
            if (this.callRecordId <= 0 || this.callRecordId != CallManager.getInstance().callId) {
                this.callRecordId = CallManager.getInstance().callId;
            }
            this.isSpecialNumber = CallConfig.isServerNumber(this.rawNumber);
            // Only mode 0 forces direct-dial state; other modes keep the session's own state.
            switch (CallManager.callMode) {
                case 0:
                    this.callState = 1;
                    break;
            }
            switch (this.callState) {
                case 1:
                    postEvent(5023);
                    break;
                case 2:
                    postEvent(5016);
                    // In callback state, event 5020 is replayed only while no server result is
                    // stored. A stored message is replayed as 5017 for an accepted request or 5018
                    // for code 2.
                    if (this.serverErrorCode == 0) {
                        postEvent(5020);
                    }
                    if (this.errorMsg != null) {
                        if (this.serverErrorCode == 1) {
                            postMessage(5017, this.errorMsg);
                            break;
                        } else if (this.serverErrorCode == 2) {
                            postMessage(5018, this.errorMsg);
                            break;
                        }
                    }
                    break;
            }
            // Runs after the listener branch, so a special number overrides whatever display
            // number was set above.
            if (this.isSpecialNumber) {
                this.displayNumber = ResourceUtils.getString2(R.string.call_server_user_num);
            }
            postEvent(5013);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Example: callState 2 gives 2, 3 gives 1, and 0 or 1 give 0.
     */
    int getStateCode() {
        int mapped = 0;
        switch (this.callState) {
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return mapped;
        }
    }

    /**
     * Special numbers always pass; otherwise the result rests on CallConfig.alwaysTrue(true). On
     * refusal it posts 5012, clears CallManager.callState and releases resources before returning
     * false.
     */
    boolean checkNetworkAvailable() {
        if (!this.isSpecialNumber && !CallConfig.alwaysTrue(true)) {
            postEvent(5012);
            CallManager.callState = 0;
            releaseResources();
            return false;
        }
        return true;
    }

    /**
     * Marks the session hung up and cancelled, so the request thread's countdown and finishCall
     * stop. When a token is held, it takes hangupLock and broadcasts 5025 with the token once per
     * attempt. finishCall then sees the lock set, skips its own end work and returns true.
     */
    public void sendCancelBroadcast() {
        this.hungUp = true;
        setCancelled();
        if (!StringUtil.isEmpty(this.callToken)) {
            synchronized (this.hangupLock) {
                if (!(Boolean) this.hangupLock) {
                    this.hangupLock = true;
                    Intent intent = new Intent(BRExt.gloadReceiverName);
                    intent.putExtra("nofince", 5025);
                    intent.putExtra("token", this.callToken);
                    BRExt.sendAttested(AppBootstrap.app, intent);
                }
            }
        }
    }

    /**
     * A failure to start the thread is logged, and the request then never runs.
     */
    void startCallThread() {
        try {
            new CallRequestThread(this, "b_c_phone").start();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public void setCancelled() {
        this.cancelled = true;
    }

    /**
     * Builds dialNumber from countryCode and rawNumber. A server number is then rewritten to fixed
     * 5007 values with no country code. Any other number gets a contact lookup by name, then by
     * number, to fill contactName and displayNumber. displayNumber falls back to rawNumber when it
     * is still empty.
     */
    public void loadContact() {
        this.dialNumber = PhoneNumbers.formatInternational(this.countryCode, this.rawNumber);
        this.isSpecialNumber = CallConfig.isServerNumber(this.dialNumber);
        if (this.isSpecialNumber) {
            this.rawNumber = "5007";
            this.dialNumber = this.rawNumber;
            this.displayNumber = CallConfig.defaultUserName;
            this.accountId = Long.parseLong("5007");
            this.countryCode = "";
        } else {
            if (!StringUtil.isEmpty(this.contactName)) {
                this.contact = SyncManager.getInstance().findByName(this.contactName);
            }
            if (this.contact == null) {
                this.contact = SyncManager.getInstance().findByNumber(this.rawNumber);
            }
            if (this.contact != null) {
                this.contactName = this.contact.name;
                this.displayNumber = this.contact.name;
            }
        }
        if (StringUtil.isEmpty(this.displayNumber)) {
            this.displayNumber = this.rawNumber;
        }
    }
}
