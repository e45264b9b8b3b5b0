/*
 * Keeps the signed-in account in static fields and drives automatic login. tryAutoLogin loads the
 * stored account record through MessageDao, copies it in with applyAccount, sends a broadcast to
 * the gload receiver and starts a StartupThread, which carries the login on in the background.
 * tryLoginOrFinish wraps it and closes the calling screen when no login was started. isLoginReady
 * reports whether all four account fields are filled, and resetAccount empties them and clears the
 * crypto key.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

public class CallConfig {
    /**
     * Resolved once from string resources when the class is first loaded.
     */
    public static final String defaultUserName = ResourceUtils.getString2(R.string.call_server_user_name);
    public static Long userId = 0L;
    public static String userName = null;
    public static boolean loggedIn = true;
    public static String serverAccount = "";
    public static String serverPassword = "";
    public static boolean autoLogin = true;
    /**
     * Compared by isServerNumber; it can be changed at run time.
     */
    public static String serverNumber = "5007";

    public static void setUser(long id, String name) {
        userId = id;
        userName = name;
    }

    public static String getUserIdString() {
        return String.valueOf(userId);
    }

    public static String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    public static Boolean isLoginReady() {
        return isLoginReady(false);
    }

    public static int getSipPort() {
        return 2002;
    }

    /**
     * LoginSession.ready is cleared even when record is null. The record's fields map as follows:
     * lastMessage to password, rawData to user name, and notifyEnabled to autoLogin.
     */
    public static void applyAccount(MessageRecord record) {
        LoginSession.ready = false;
        if (record != null) {
            userId = record.userId;
            serverAccount = record.account;
            serverPassword = record.lastMessage;
            userName = record.rawData;
            autoLogin = record.notifyEnabled;
        }
    }

    public static boolean tryLoginOrFinish(Activity activity, boolean handleLoginAck, boolean autoLogin) {
        boolean loggedIn = tryAutoLogin(handleLoginAck, autoLogin, false);
        if (!loggedIn && activity != null) {
            try {
                activity.finish();
            } catch (Exception e) {}
        }
        return loggedIn;
    }

    /**
     * True when number equals serverNumber, or when it is the four-character "5007" even if
     * serverNumber was changed. Null or empty input gives false.
     */
    public static boolean isServerNumber(String number) {
        boolean result = false;
        if (!StringUtil.isEmpty(number)) {
            if (number.equals(serverNumber)) {
                result = true;
            } else if (number.length() == 4) {
                if ("5007".equals(number)) {
                    result = true;
                }
            } else if (number.length() == 4 && number.startsWith("500")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * With handleLoginAck set and the account already complete, no new login starts. Otherwise a
     * login starts only when autoLogin is set and a stored record exists, unless privateFlag is
     * set and the record's read flag is true. A true result means the login was started, not
     * finished, because StartupThread keeps running after this returns.
     */
    public static boolean tryAutoLogin(boolean handleLoginAck, boolean autoLogin, boolean privateFlag) {
        boolean result = false;
        if (handleLoginAck && CallConfig.isLoginReady()) {
            result = true;
        } else if (autoLogin) {
            MessageDao accountHelper = new MessageDao();
            MessageRecord account = accountHelper.findRecord(null, false);

            if (account != null) {
                if (privateFlag && account.read) {
                    result = false;
                } else {
                    // The fields must be set before StartupThread starts, since it reads
                    // CallConfig.serverAccount.
                    CallConfig.applyAccount(account);
                    Intent intent = new Intent(BRExt.gloadReceiverName);
                    intent.putExtra("try", true);
                    intent.putExtra("nofince", 5023);
                    BRExt.sendAttested(AppBootstrap.app, intent);
                    StartupThread startupThread = new StartupThread();
                    startupThread.start();
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The forceLogin argument does not affect the result. userId must be positive, and the user
     * name, account and password must be non-empty.
     */
    public static Boolean isLoginReady(boolean forceLogin) {
        return userId > 0L && !StringUtil.isEmpty(userName)
                && !StringUtil.isEmpty(serverAccount)
                && !StringUtil.isEmpty(serverPassword)
                ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    /**
     * loginReady becomes LoginSession.ready, so a caller can mark the session ready while emptying
     * the account.
     */
    public static void resetAccount(boolean loginReady) {
        userName = "";
        serverAccount = "";
        serverPassword = "";
        userId = 0L;
        CryptoUtil.clearKey();
        LoginSession.ready = loginReady;
    }

    public static boolean alwaysTrue(boolean fromLicense) {
        return true;
    }

    public static int getSipPortAlt() {
        return 2;
    }

}
