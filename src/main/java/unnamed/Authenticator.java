package unnamed;

/**
 * Renews an expired session (HTTP 888) by logging in again with the stored account.
 */
public class Authenticator {
    public static TaskMessage authenticate(String account, String password) {
        return AccountManager.login(account, password, false, true, false, false);
    }
}
