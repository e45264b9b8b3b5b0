package unnamed;

/**
 * The current call server. ServerList.pickServer writes the fastest one, CallManager keeps the
 * last one it reached, and the voice engine sends to its host. It starts at the configured server.
 */
public class ServerPrefs {
    public static String lastHost = ServerConfig.getCallHost();
    public static int lastPort = ServerConfig.getCallPort();
}
