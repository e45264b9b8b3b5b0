package com.evsafen.voip.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evsafen.voip.AppStartTest.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

/** Job 3: the start runs the VoIP service and the receivers; screen off starts the keep-alive alarms. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

	@Test
	public void screenOffRunsTheWakeAlarmCycleUntilTheScreenIsOn() throws Exception {
		App app = App.launch();
		app.follow(3000);
		assertTrue(app.services().contains("com.evsafen.voip.platform.VoipService"));
		Application context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));

		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Intent wake = nextAlarm(alarms, 5007, 2 * 3600 * 1000L);
		context.sendBroadcast(wake);
		Intent sleep = nextAlarm(alarms, 5009, 30 * 1000L);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		context.sendBroadcast(sleep);
		nextAlarm(alarms, 5007, 2 * 3600 * 1000L);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(alarms.getNextScheduledAlarm());
	}

	/** The next alarm, at RTC_WAKEUP about after ms from now, for the receiver's code. */
	static Intent nextAlarm(ShadowAlarmManager alarms, int code, long after) {
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(System.currentTimeMillis() + after, alarm.getTriggerAtMs(), 5000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(code, intent.getIntExtra("nofince", -1));
		return intent;
	}
}
