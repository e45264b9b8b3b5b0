package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ApiServer;

/**
 * The request layer against the stand-in server, through the app's own HttpRequestClient.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = serverWithUser("alice01");
    }

    /** The stand-in server on loopback, reached over wifi, with the given user registered (password secret1). */
    static ApiServer serverWithUser(String name) throws Exception {
        // On wifi, so that no request is sent through a carrier's WAP proxy.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ApiServer server = ApiServer.start("src/main/assets/server.properties", "stubs/standin/server-data.json");
        CallConfig.resetAccount(false);
        assertTrue(ApiRequests.register(name, "secret1").isCmdOk());
        return server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void login(String account, String password) {
        LoginSession.start(false, new IndexedValueListener() {
            @Override
            public void onIndexedValue(int code, Object text) {
            }
        }).login(account, password, true, true, false);
    }

    @Test
    public void staleSessionLogsInAgainAndRepeatsTheRequest() {
        login("alice01", "secret1");
        CallConfig.userName = "stale";
        HttpResult get = ApiRequests.getUserInfo();
        assertTrue(get.isCmdOk());
        assertNotEquals("stale", CallConfig.userName);

        CallConfig.userName = "stale";
        HttpResult post = ApiRequests.refreshMoney(1);
        assertTrue(post.isCmdOk());

        CallConfig.userName = "stale";
        CallConfig.serverPassword = "changed";
        assertFalse(ApiRequests.getUserInfo().success);
    }

}
