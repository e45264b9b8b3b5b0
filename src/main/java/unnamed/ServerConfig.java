package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's server addresses, read once from the asset server.properties: the API base URL and
 * the call server's host and port.
 */
public class ServerConfig {
    static Properties settings = null;
    /**
     * Requests that failed because the host could not be resolved.
     */
    public static int unknownHostCount = 0;

    public static synchronized String get(String key) {
        if (settings == null) {
            Properties loaded = new Properties();
            try {
                InputStream in = AppBootstrap.app.getAssets().open("server.properties");
                loaded.load(in);
                in.close();
            } catch (Exception e) {
                Logger2.logException(e);
                return "";
            }
            settings = loaded;
        }
        return settings.getProperty(key, "");
    }

    public static String getApiUrl() {
        return get("api_url");
    }

    public static String getCallHost() {
        return get("call_host");
    }

    public static int getCallPort() {
        return StringUtil.parseInt(get("call_port"), Integer.valueOf(0));
    }

    public static void countLaunch() {
        unknownHostCount++;
    }
}
