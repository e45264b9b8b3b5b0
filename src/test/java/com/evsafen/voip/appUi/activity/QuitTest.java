package com.evsafen.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.AppStartTest.App;
import com.evsafen.voip.StandInServerTest;
import com.evsafen.voip.platform.GloadReceiver;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Jobs 15 and 25: the More tab's exit button quits the app. In a class of its own, since quitting
 * ends the process that the app's static state lives in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitTest extends StandInServerTest {
	@Test
	public void exitButtonQuitsTheApp() throws Exception {
		App app = App.registered("13800138031");
		app.tab(R.id.widgettview_tabbuttombar_more).follow(1000);
		Application context = RuntimeEnvironment.getApplication();
		ShadowApplication shadow = shadowOf(context);
		NotificationManager notices = (NotificationManager) context.getSystemService("notification");
		notices.notify(10, new Notification());
		assertTrue(shadow.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof GloadReceiver));
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			app.click("Exit");
			fail("the app did not quit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(shadow.getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof GloadReceiver));
		assertEquals("com.evsafen.voip.platform.VoipService", shadow.getNextStoppedService().getComponent().getClassName());
		assertEquals(0, shadowOf(notices).size());
		assertTrue(app.tabs().isFinishing() && app.screen.isFinishing());
	}
}
