package com.evsafen.voip;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Test classes that drive the app from its start: the stand-in servers run on loopback for the whole class. */
public abstract class StandInServerTest {
	static Object server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppStartTest.App.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		AppStartTest.App.stopServer(server);
	}
}
