package com.evsafen.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app from its launcher with the stand-in server on loopback, follows it
 * to the screen it reaches, prints that screen's visible texts and writes target/start.png.
 * Robolectric's TabHost hosts no child activity, so the current tab's activity is started as the
 * activity on screen (App.showTab). Run alone: mvn test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends StandInServerTest {
	@Test
	public void startsFromTheLauncherToTheFirstScreen() throws Exception {
		App app = App.launch();
		assertNotNull(app.follow(15000));
		System.out.println("Screen: " + app.screen.getClass().getName());
		for (String text : app.visibleTexts()) {
			System.out.println("  " + text);
		}
		app.screenshot(new File("target/start.png"));
		// A new user: the guide shows over the login tab.
		assertEquals("com.evsafen.voip.appUi.activity.UiLogin", app.tabTag());
		assertEquals("com.evsafen.voip.appUi.activity.util.AppPreview", app.screen.getClass().getName());
	}

	/** Drives the app as the device would, from its launcher; shared by the tests of the start. */
	public static class App {
		public Activity screen;
		final List<Activity> stack = new ArrayList<Activity>();
		final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();
		/** What the app asked other apps to show, such as the installer or the dialer. */
		public final List<Intent> outside = new ArrayList<Intent>();
		final Map<Class<?>, ActivityController<? extends Activity>> controllers = new HashMap<Class<?>, ActivityController<? extends Activity>>();
		final Map<String, ActivityController<? extends Activity>> tabActivities = new HashMap<String, ActivityController<? extends Activity>>();
		String tabTag = null;
		TabActivity tabs = null;

		public static Object startServer() throws Exception {
			return Class.forName("standin.ApiServer").getMethod("start", String.class, String.class)
					.invoke(null, "src/main/assets/server.properties", "stubs/standin/server-data.json");
		}

		public static void stopServer(Object server) throws Exception {
			if (server != null) {
				server.getClass().getMethod("stop").invoke(server);
			}
		}

		/** Starts the launcher activity that the manifest names. */
		public static App launch() throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			installDeviceProviders();
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			intent.setClassName(app, info.activityInfo.name);
			App run = new App();
			run.start(intent);
			return run;
		}

		/** The device's own stores that the app reads: contacts, SIM phonebook and SMS. */
		public static void installDeviceProviders() {
			Robolectric.setupContentProvider(standin.ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
			Robolectric.setupContentProvider(standin.IccProvider.class, "icc");
			Robolectric.setupContentProvider(standin.SmsProvider.class, "sms");
			Robolectric.setupContentProvider(standin.CallLogProvider.class, android.provider.CallLog.AUTHORITY);
		}

		/** Starts the intent's activity as the one on screen; a tab activity shows its current tab. */
		public Activity start(Intent intent) throws Exception {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> running = controllers.get(cls);
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
			if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running != null && !running.get().isFinishing()) {
				running.pause().newIntent(intent).resume();
				stack.remove(running.get());
			} else {
				running = Robolectric.buildActivity(cls, intent).setup();
				controllers.put(cls, running);
			}
			screen = running.get();
			stack.add(screen);
			if (screen instanceof TabActivity) {
				tabs = (TabActivity) screen;
				tabTag = null;
				showTab();
			}
			return screen;
		}

		/** Delivers the broadcast to the receivers that the manifest declares for it, as the system would. */
		public static void deliver(Intent intent) throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			intent.setPackage(app.getPackageName());
			for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
				((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
			}
		}

		/** A new user registers from the start, as the guide leads, and is logged in on the main tabs. */
		public static App registered(String user) throws Exception {
			final App app = launch();
			app.until(() -> app.screen.findViewById(R.id.app_preivew_button) != null, 20);
			app.click(R.id.app_preivew_button).until(() -> app.screen.findViewById(R.id.view_user_reg_username) != null, 10);
			app.type(R.id.view_user_reg_username, user).type(R.id.view_user_reg_pwd, "secret1");
			app.click(R.id.reg_read_info).click(R.id.view_user_reg_button_reg).until(() -> dialogTexts().contains("OK"), 20);
			app.click("OK").until(() -> app.screen.getClass().getName().endsWith(".MainDial"), 20);
			return app;
		}

		/** Creates and starts the app's service that the intent names, as the system would. */
		void startService(Intent intent) throws Exception {
			Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Service service = services.get(cls);
			if (service == null) {
				service = Robolectric.buildService(cls, intent).create().get();
				services.put(cls, service);
			}
			service.onStart(intent, 1);
		}

		/** Starts the tab host's current tab when it changed. */
		void showTab() throws Exception {
			String tag = tabs.getTabHost().getCurrentTabTag();
			if (tag != null && !tag.equals(tabTag)) {
				ActivityController<? extends Activity> left = tabActivities.get(tabTag);
				if (left != null && !left.get().isFinishing()) {
					left.pause().stop();
				}
				tabTag = tag;
				ActivityController<? extends Activity> back = tabActivities.get(tag);
				if (back != null && !back.get().isFinishing()) {
					// The tab host keeps each tab's activity and brings it back.
					screen = back.restart().resume().get();
					stack.remove(screen);
					stack.add(screen);
				} else {
					start(new Intent().setClassName(tabs, tag));
					tabActivities.put(tag, controllers.get(screen.getClass()));
				}
			}
		}

		/**
		 * Lets the app run for up to millis of its time, starting each activity it opens and each
		 * tab it selects; returns the activity on screen then.
		 */
		public Activity follow(long millis) throws Exception {
			for (long spent = 0; spent < millis; spent += 100) {
				if (step()) {
					spent = 0;
				}
			}
			return screen;
		}

		/** Lets the app run until the condition holds, for at most seconds of real time. */
		public App until(Callable<Boolean> condition, int seconds) throws Exception {
			long end = System.currentTimeMillis() + seconds * 1000L;
			while (!condition.call() && System.currentTimeMillis() < end) {
				step();
			}
			assertTrue(condition.call());
			return this;
		}

		/** 100 ms of the app's time; true when another activity came on screen. */
		boolean step() throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
				startService(service);
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& app.getPackageName().equals(next.getComponent().getPackageName())) {
				start(next);
				return true;
			} else if (next != null) {
				outside.add(next);
			} else if (screen.isFinishing() && stack.size() > 1) {
				while (screen.isFinishing() && stack.size() > 1) {
					stack.remove(screen);
					screen = stack.get(stack.size() - 1);
				}
				return true;
			} else if (tabs != null) {
				String shown = tabTag;
				showTab();
				return tabTag != null && !tabTag.equals(shown);
			}
			return false;
		}

		/** The texts that show on screen, a tab's activity with its tab host around it. */
		public List<String> visibleTexts() {
			List<String> texts = new ArrayList<String>();
			collect(layout(screen), texts);
			if (inTab()) {
				collect(layout(tabs), texts);
			}
			return texts;
		}

		/** The texts of the dialog in front; none when no dialog shows. */
		public static List<String> dialogTexts() {
			List<String> texts = new ArrayList<String>();
			if (dialog() != null) {
				collect(dialog().getWindow().getDecorView(), texts);
			}
			return texts;
		}

		/** The texts in a view that show on screen. */
		public static List<String> visibleTexts(View root) {
			List<String> texts = new ArrayList<String>();
			collect(root, texts);
			return texts;
		}

		/** The dialog in front, if one shows. */
		public static Dialog dialog() {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() ? dialog : null;
		}

		boolean inTab() {
			return tabs != null && tabs != screen && screen.getClass().getName().equals(tabTag);
		}

		static void collect(View view, List<String> texts) {
			if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					collect(((ViewGroup) view).getChildAt(i), texts);
				}
			}
		}

		/** Lays the window out at the display's size. */
		static View layout(Activity activity) {
			View root = activity.getWindow().getDecorView();
			int width = activity.getResources().getDisplayMetrics().widthPixels;
			int height = activity.getResources().getDisplayMetrics().heightPixels;
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, height);
			return root;
		}

		/** Clicks the view with the id on the activity on screen. */
		public App click(int id) {
			screen.findViewById(id).performClick();
			return this;
		}

		/** The tab host that the app's tab activities show in. */
		public TabActivity tabs() {
			return tabs;
		}

		/** The tag of the tab host's current tab: the class name of the tab's activity. */
		public String tabTag() {
			return tabTag;
		}

		/** The app's services that run. */
		public List<String> services() {
			List<String> names = new ArrayList<String>();
			for (Class<?> cls : services.keySet()) {
				names.add(cls.getName());
			}
			return names;
		}

		/** Clicks the view with the id on the tab host around the screen, such as a tab of its bar. */
		public App tab(int id) {
			tabs.findViewById(id).performClick();
			return this;
		}

		/** Clicks the view showing the text, or the row it is in, on the dialog in front or else on the screen. */
		public App click(String text) {
			View root = dialog() != null ? dialog().getWindow().getDecorView() : layout(screen);
			View view = find(root, text);
			while (!view.isClickable() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			view.performClick();
			return this;
		}

		/** The view showing the text, or null. */
		public static View find(View view, String text) {
			if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
				return view;
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
			return null;
		}

		public App type(int id, String text) {
			((TextView) screen.findViewById(id)).setText(text);
			return this;
		}

		/** Draws the screen, a tab's activity into its tab host's content, and the dialog in front. */
		public void screenshot(File file) throws Exception {
			View root = layout(inTab() ? tabs : screen);
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			root.draw(canvas);
			if (inTab()) {
				View content = tabs.findViewById(android.R.id.tabcontent);
				int[] at = new int[2];
				content.getLocationInWindow(at);
				View child = screen.getWindow().getDecorView();
				child.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
				child.layout(0, 0, content.getWidth(), content.getHeight());
				canvas.translate(at[0], at[1]);
				child.draw(canvas);
				canvas.translate(-at[0], -at[1]);
			}
			if (dialog() != null) {
				View front = dialog().getWindow().getDecorView();
				front.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
				front.layout(0, 0, front.getMeasuredWidth(), front.getMeasuredHeight());
				canvas.translate((root.getWidth() - front.getWidth()) / 2, (root.getHeight() - front.getHeight()) / 2);
				front.draw(canvas);
			}
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}
}
