/*
 * Tests Service1373231985.doWakefulWork for each intent type. "tracking" and "click" post their
 * action with the creative id. "message" fetches an ad with action "getmessage" and then either
 * opens Ads1373231985 for an interstitial or posts a notification. It also reports outcomes to
 * MiniMob1373231985.adListener and schedules the next alarm. The service helper sets up a fresh
 * stub, its host and the listener before creating the service; the @After stops the stub and
 * clears the static listener. A subclass checks that the wake lock is held while each queued
 * intent is handled.
 */
package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import stubs.AdServer;
import testsupport.Until;

@RunWith(RobolectricTestRunner.class)
public class Service1373231985Test {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Collects every boolean passed to the listener in call order; a single "message" fetch can
	 * add more than one entry.
	 */
	private final List<Boolean> served = new ArrayList<Boolean>();
	private AdServer server;

	/**
	 * Each string is a canned reply that the stub serves to successive requests, and 45 is the
	 * interval it returns.
	 */
	private Service1373231985 service(String... ads) throws Exception {
		server = new AdServer(0, Arrays.asList(ads), 45);
		SetPreferences1373231985.setHost(server.url(), app);
		MiniMob1373231985.adListener = served::add;
		return Robolectric.setupService(Service1373231985.class);
	}

	@After
	public void tearDown() {
		server.stop();
		MiniMob1373231985.adListener = null;
	}

	/**
	 * creativeid "5" is on every intent, though only the click request is checked for it.
	 */
	private static Intent intent(String type) {
		return new Intent().putExtra("type", type).putExtra("creativeid", "5");
	}

	/**
	 * Milliseconds from now until the next scheduled alarm; callers allow 2000 ms of slack because
	 * the alarm was set from the clock at scheduling time.
	 */
	private long alarmIn() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		return shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
	}

	@Test
	public void trackingAndClickPostTheirActionWithTheCreative() throws Exception {
		Service1373231985 service = service();
		service.doWakefulWork(intent("tracking"));
		service.doWakefulWork(intent("click"));
		assertEquals("tracking", server.requests().get(0).get("action"));
		assertEquals("click", server.requests().get(1).get("action"));
		assertEquals("5", server.requests().get(1).get("creativeid"));
	}

	@Test
	public void anInterstitialOpensTheAdsActivityAndSetsTheNextAlarm() throws Exception {
		service("message {\"adchannel\":\"interstitial\",\"messageid\":\"13\",\"creativeid\":\"3\",\"bannerurl\":\"https://example.com/i.html\",\"url\":\"https://example.com\"}")
				.doWakefulWork(intent("message").putExtra("event", "level").putExtra("eventvalue", "3"));
		assertEquals("getmessage", server.requests().get(0).get("action"));
		// event and eventvalue are forwarded, but a service fetch sends no adchannel.
		assertNull(server.requests().get(0).get("adchannel"));
		assertEquals("3", server.requests().get(0).get("eventvalue"));
		Intent ads = shadowOf(app).getNextStartedActivity();
		assertEquals(Ads1373231985.class.getName(), ads.getComponent().getClassName());
		assertEquals("https://example.com/i.html", ((BannerAd) ads.getSerializableExtra("ad")).getBannerurl());
		// The listener entries arrive after doWakefulWork returns, so the test waits for both; an
		// interstitial gives true, true.
		Until.done(() -> served.size() == 2);
		assertEquals(Arrays.asList(true, true), served);
		// The alarm follows the stub's interval: 45 becomes about 45000 ms.
		assertTrue(Math.abs(alarmIn() - 45000) < 2000);
	}

	@Test
	public void aNotificationShowsUntilItsExpiry() throws Exception {
		// Expiry 60 s ahead, sent as a string of epoch milliseconds.
		long expiry = System.currentTimeMillis() + 60000;
		service("message {\"adchannel\":\"notification\",\"title\":\"Gift\",\"text\":\"Free level\",\"bannerurl\":\"https://example.com/n.html\",\"expirytime\":\"" + expiry + "\"}")
				.doWakefulWork(intent("message"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// 998 is the id under which the service posts its notification.
		Notification notification = shadowOf(manager).getNotification(998);
		assertEquals("Gift", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Free level", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Ads1373231985.class.getName(), open.getComponent().getClassName());
		// Advancing the main looper 59 s leaves the notification up, with the listener at true,
		// false; two more seconds pass the expiry and it is cancelled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(Arrays.asList(true, false), served);
		assertEquals(1, shadowOf(manager).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void eachFailureReportsFalse() throws Exception {
		// Four fetches follow, none of which shows an ad: a banner reply, a notification whose
		// expirytime "soon" is no number, an empty stub and a stopped stub. Together they must
		// report exactly the six values checked below, in that order.
		Service1373231985 service = service("message {\"adchannel\":\"banner\"}",
				"message {\"adchannel\":\"notification\",\"expirytime\":\"soon\"}");
		service.doWakefulWork(intent("message"));
		service.doWakefulWork(intent("message"));
		server.stop();
		server = new AdServer(0, Arrays.<String>asList(), 45);
		SetPreferences1373231985.setHost(server.url(), app);
		service.doWakefulWork(intent("message"));
		server.stop();
		// With the stub stopped no reply can supply an interval, so the next alarm falls back to
		// the stored reset time of 90000 ms.
		SetPreferences1373231985.setResetTime(app, 90000);
		service.doWakefulWork(intent("message"));
		Until.done(() -> served.size() == 6);
		assertEquals(Arrays.asList(true, false, true, false, false, false), served);
		assertTrue(Math.abs(alarmIn() - 90000) < 2000);
	}

	@Test
	public void afterAnOptOutNoMessageIsFetched() throws Exception {
		Service1373231985 service = service("message {\"adchannel\":\"interstitial\"}");
		// Opting out must stop the fetch before any request is made.
		SetPreferences1373231985.setOptin(app, false);
		service.doWakefulWork(intent("message"));
		assertTrue(server.requests().isEmpty());
	}

	/**
	 * The work blocks on secondStarted (for up to 10 s), so the second start command is queued
	 * while the first intent is still in progress; it then records whether the latest wake lock is
	 * held.
	 */
	public static class HeldDuringWork extends Service1373231985 {
		static final List<Boolean> held = Collections.synchronizedList(new ArrayList<Boolean>());
		static final CountDownLatch secondStarted = new CountDownLatch(1);

		@Override
		protected void doWakefulWork(Intent intent) {
			try {
				secondStarted.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			held.add(ShadowPowerManager.getLatestWakeLock().isHeld());
		}
	}

	@Test
	public void theWakeLockIsHeldWhileEachQueuedIntentIsWorkedOn() throws Exception {
		// Called only to start the stub and register the listener, which the @After expects.
		service();
		// Start ids 1 and 2 are queued; a stopSelf id of 2 shows the service stopped only after
		// the last intent, and at that point the lock must be released.
		ServiceController<HeldDuringWork> controller = Robolectric.buildService(HeldDuringWork.class, intent("none")).create().startCommand(0, 1);
		controller.startCommand(0, 2);
		HeldDuringWork.secondStarted.countDown();
		Until.done(() -> shadowOf(controller.get()).getStopSelfId() == 2);
		assertEquals(Arrays.asList(true, true), HeldDuringWork.held);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
