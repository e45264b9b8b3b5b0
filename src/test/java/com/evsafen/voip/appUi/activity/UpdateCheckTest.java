package com.evsafen.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.dalnenor.packet_b.R;
import com.evsafen.voip.AppStartTest.App;
import com.evsafen.voip.StandInServerTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the update check of the More tab, with its download and install prompts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends StandInServerTest {
	static HttpServer packages;

	@BeforeClass
	public static void startServers() throws Exception {
		packages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		packages.createContext("/update.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.sendResponseHeaders(200, 2048);
				exchange.getResponseBody().write(new byte[2048]);
				exchange.close();
			}
		});
		packages.start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		packages.stop(0);
		BDAutoUpdateSDK.availableUpdate = null;
	}

	@Test
	public void foundUpdateIsDownloadedAndOfferedForInstall() throws Exception {
		App app = App.registered("13800138020");
		app.tab(R.id.widgettview_tabbuttombar_more).follow(1000);
		app.click("Check for updates").follow(2000);
		assertEquals(Arrays.asList("Notice", "You have the latest version", "OK"), App.dialogTexts());
		app.click("OK");

		BDAutoUpdateSDK.availableUpdate = new AppUpdateInfo("2.0", "http://127.0.0.1:" + packages.getAddress().getPort() + "/update.apk");
		app.click("Check for updates").follow(3000);
		View row = (View) App.find(app.screen.getWindow().getDecorView(), "Check for updates").getParent();
		assertEquals(View.VISIBLE, row.findViewById(R.id.widgetview_round_listview_item_new_flag).getVisibility());
		assertTrue(App.dialogTexts().contains("The update is downloaded. Install it now?"));
		app.click("OK").follow(1000);
		assertEquals("application/vnd.android.package-archive", app.outside.get(0).getType());
		assertTrue(app.outside.get(0).getData().getPath().endsWith("update.apk"));
	}
}
