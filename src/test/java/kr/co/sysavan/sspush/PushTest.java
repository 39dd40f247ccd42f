/*
 * Robolectric tests that drive the push code directly: GCM messages are handed straight to the
 * service, local pushes are scheduled and fired through the shadow alarm manager, and the token
 * refresh posts its form to the stub server. Results are read back through the shadows of
 * NotificationManager and AlarmManager, through the intents saved in PendingIntents, and through
 * the requests the stub server records.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.IntroActivity;
import kr.co.sysavan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Push as the app sets it up at its start (BaseApplication.initialize → PushConfig): a GCM message
 * handed to the service, the local push through the alarm, and the registration at the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Set again before each test, so every test reads the notifications and alarms of the current
	 * Robolectric application.
	 */
	private Application app;
	private NotificationManager notifications;
	private AlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		notifications = app.getSystemService(NotificationManager.class);
		alarms = app.getSystemService(AlarmManager.class);
	}

	/**
	 * Builds the data bundle the service reads. A null extjson leaves the key out entirely rather
	 * than storing it as null.
	 */
	private static Bundle gcmMessage(String msgId, String msg, String extjson) {
		Bundle data = new Bundle();
		data.putString("msg_id", msgId);
		data.putString("msg", msg);
		if (extjson != null) {
			data.putString("extjson", extjson);
		}
		return data;
	}

	@Test
	public void gcmMessagePostsNotificationThatOpensIntroWithTheMessage() {
		// setupService creates the service, so onMessageReceived runs on a fully set-up instance.
		SSPushService_GCM service = Robolectric.setupService(SSPushService_GCM.class);
		service.onMessageReceived("sender", gcmMessage("101", "New songs today", null));

		// The test expects the notification to be posted under the message's msg_id, here 101.
		Notification notification = shadowOf(notifications).getNotification(101);
		assertNotNull(notification);
		assertEquals("New songs today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));

		// The shadow of the PendingIntent exposes the intent a tap would send.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(IntroActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("New songs today", tap.getStringExtra("push_msg"));

		// the intro keeps the message for the main screen's dialog
		Robolectric.buildActivity(IntroActivity.class, tap).create();
		assertEquals("New songs today", AppConfig.pushMessage);
	}

	@Test
	public void gcmMessagesTheRulesTurnAwayPostNothing() {
		SSPushService_GCM service = Robolectric.setupService(SSPushService_GCM.class);
		// The repeated id 201 ("once again") is expected to be dropped, so only the first text
		// stays.
		service.onMessageReceived("sender", gcmMessage("201", "once", null));
		service.onMessageReceived("sender", gcmMessage("201", "once again", null));
		// Each extjson trips one rule: an expiry date in the past, a country list without this
		// device's country, and a minimum app version of 999.
		service.onMessageReceived("sender", gcmMessage("202", "expired", "{\"expired_date\":\"20000101\"}"));
		service.onMessageReceived("sender", gcmMessage("203", "elsewhere", "{\"include_countries\":\"zz\"}"));
		service.onMessageReceived("sender", gcmMessage("204", "too new", "{\"minimum_appversion\":\"999\"}"));

		// Of the five messages, only the first 201 may produce a notification.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		assertEquals("once", shadowOf(notifications).getNotification(201).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void marketPushOpensTheStorePage() {
		Robolectric.setupService(SSPushService_GCM.class).onMessageReceived("sender",
				gcmMessage("301", "Update", "{\"touch_evt\":\"market\",\"touch_evt_data\":\"com.example.app\"}"));

		// shadowOf is applied twice: first to reach the notification manager's posted
		// notification, then to its PendingIntent's saved intent.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(301).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals("market://details?id=com.example.app", tap.getDataString());
	}

	@Test
	public void scheduledLocalPushFiresThroughTheAlarmWithItsTitleAndMessage() {
		Calendar at = Calendar.getInstance();
		// One hour ahead, so the alarm is still pending and nothing fires before fireAlarm.
		at.add(Calendar.HOUR, 1);
		SSLocalPush.schedule(app, 7, at, "Bedtime", "Time for a lullaby");

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// The alarm is set for the exact requested time.
		assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		shadowOf(alarms).fireAlarm(alarm);
		// Idling the main looper lets the broadcast from the fired alarm run before the
		// notification is checked.
		shadowOf(Looper.getMainLooper()).idle();

		// The assertions expect id 0 here, not the schedule id 7.
		Notification notification = shadowOf(notifications).getNotification(0);
		assertNotNull(notification);
		assertEquals("Bedtime", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Time for a lullaby", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
		// Once fired, the push is expected to be gone from the stored list.
		assertTrue(SSLocalPush.getAllFromDb(app).isEmpty());
	}

	@Test
	public void cancellingLocalPushRemovesItsAlarm() {
		Calendar at = Calendar.getInstance();
		at.add(Calendar.HOUR, 1);
		SSLocalPush.schedule(app, 8, at, "Keep", "stays");
		SSLocalPush.schedule(app, 9, at, "Drop", "goes");
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		SSLocalPush.cancel2(app, 9);

		List<ShadowAlarmManager.ScheduledAlarm> left = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, left.size());
		// Each alarm's intent carries the push id as its action, so the remaining alarm is
		// identified by "8".
		assertEquals("8", shadowOf(left.get(0).operation).getSavedIntent().getAction());
		assertEquals(1, SSLocalPush.getAllFromDb(app).size());
	}

	@Test
	public void pushSetUpInAPackageWithoutLauncherKeepsAnEmptyLaunchActivity() {
		// With IntroActivity removed, the package has no activity to launch for the builder to
		// find.
		shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, IntroActivity.class));

		assertEquals("", PushBuilder.newGcm(app, "sender").launchActivityName);
	}

	@Test
	public void tokenRefreshRegistersTheDeviceAtThePushServer() throws Exception {
		// the app's start found no Play services; now they are there and GCM hands out a token
		PackageInfo gms = new PackageInfo();
		// A package under the Play services name makes them look installed.
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);

		Robolectric.setupService(SSPushService_GCM.InstanceIDService.class).onTokenRefresh();

		List<String> posted = StubServer.received("/push.example/c2dm.php");
		// Polls for up to 10 seconds, idling the main looper and sleeping briefly between checks,
		// so the background post can reach the stub server.
		for (long end = System.currentTimeMillis() + 10000; posted.isEmpty() && System.currentTimeMillis() < end;
				posted = StubServer.received("/push.example/c2dm.php")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertEquals(1, posted.size());
		String form = posted.get(0);
		assertTrue(form, form.contains("task=register"));
		assertTrue(form, form.contains("method=gcm"));
		assertTrue(form, form.contains("appname=pinkfongtv_android_googlemarket"));
		assertTrue(form, form.contains("status=active"));
		String token = PushPreferences.getString2(app, PushPreferences.DEVICE_TOKEN_KEY);
		assertFalse(token.isEmpty());
		// The stored token must appear URL-encoded as the form's devicetoken value.
		assertTrue(form, form.contains("devicetoken=" + java.net.URLEncoder.encode(token, "UTF-8")));
	}
}
