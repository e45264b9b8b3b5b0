package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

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
    final int[] loginCode = { 0 };
    final Object[] loginText = { null };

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
                loginCode[0] = code;
                loginText[0] = text;
            }
        }).login(account, password, true, true, false);
    }

    @Test
    public void loginTakesTheSessionAndTheConfiguredCallServer() {
        login("alice01", "wrong1");
        assertEquals(2, loginCode[0]);
        assertEquals("Wrong account or password.", loginText[0]);
        assertFalse(CallConfig.isLoginReady());

        login("alice01", "secret1");
        assertEquals(1, loginCode[0]);
        assertTrue(CallConfig.isLoginReady());
        assertTrue(ApiRequests.getUserInfo().isCmdOk());
        ServerState server = (ServerState) ServerList.servers.get(0);
        assertEquals("127.0.0.1", server.host);
        assertEquals(2013, server.port);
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

    @Test
    public void multipartSendsFilesFirstAndOnlyTheTail() throws Exception {
        login("alice01", "secret1");
        File file = File.createTempFile("voice", ".amr");
        FileOutputStream out = new FileOutputStream(file);
        out.write("0123456789\r\n".getBytes());
        out.close();

        HttpResult voice = ApiRequests.uploadVoice("13800000001,13800000002", 0, file.getPath(), true);
        assertEquals("Your recording (12 bytes) was sent to 2 friends.", voice.getContent());
        HttpResult log = ApiRequests.emptyRequest("alice01", file.getPath(), 5);
        assertEquals("The log was received (5 bytes).", log.getContent());
        HttpResult missing = ApiRequests.uploadVoice("13800000001", 0, file.getPath() + ".gone", true);
        assertEquals("Nothing to send.", missing.getContent());
    }
}
