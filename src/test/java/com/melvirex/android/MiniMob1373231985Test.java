/*
 * Drives MiniMob1373231985.start, trackEvent and restartWithAction against an AdServer stub and
 * Robolectric's shadow application. It checks the install report, the queued service intents, the
 * opt-in activity and the stored choice. Install tracking started by start finishes later and
 * raises the static flag conversionStarted while it runs. The helper started therefore waits for
 * that flag to clear before any assertion reads preferences or server requests. A fresh stub is
 * started before every test and stopped after it.
 */
package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;
import testsupport.Until;

@RunWith(RobolectricTestRunner.class)
public class MiniMob1373231985Test {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer(0, Arrays.<String>asList(), 45);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads the raw "installed" preference, defaulting to false when it was never written; the
	 * first test shows it turns true only once the install post reached a host.
	 */
	private boolean installed() {
		return SetPreferences1373231985.preferences(app).getBoolean("installed", false);
	}

	/**
	 * Blocks until conversionStarted is false, which keeps consecutive starts in one test from
	 * overlapping and their results from being read too early.
	 */
	private void started(MiniMob1373231985 mob) {
		mob.start();
		Until.done(() -> !MiniMob1373231985.conversionStarted);
	}

	@Test
	public void theFirstStartReportsTheInstallOnce() {
		// With no host stored the install post cannot go out, so nothing is marked installed and
		// no broadcast is sent.
		MiniMob1373231985 mob = new MiniMob1373231985(app);
		started(mob);
		assertFalse(installed());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		// Appending "first" makes the stored host differ from the stub's url; after the install
		// the host reads back as server.url(), which shows that start saved the host from the
		// reply.
		SetPreferences1373231985.setHost(server.url() + "first", app);
		started(mob);
		assertTrue(installed());
		assertEquals("install", server.requests().get(0).get("action"));
		assertEquals(server.url(), SetPreferences1373231985.getHost(app));
		// 45000L is the stub's interval of 45 stored in milliseconds.
		assertEquals(45000L, SetPreferences1373231985.getResetTime(app));
		assertEquals("com.pushbox.action.ACTION_INSTALL", shadowOf(app).getBroadcastIntents().get(0).getAction());

		// A third start, with installed already true, must not post again, so the request count
		// stays at one.
		started(mob);
		assertEquals(1, server.requests().size());
	}

	@Test
	public void startAsksForTheDefaultMessageAndAnEventForItsOwn() {
		MiniMob1373231985 mob = new MiniMob1373231985(app);
		// A plain start queues a "message" service intent with no event extra; trackEvent below
		// queues the same type with event and eventvalue set.
		mob.start();
		Until.done(() -> shadowOf(app).peekNextStartedService() != null);
		Intent message = shadowOf(app).getNextStartedService();
		assertEquals("message", message.getStringExtra("type"));
		assertNull(message.getStringExtra("event"));

		mob.trackEvent("level", "3");
		Until.done(() -> shadowOf(app).peekNextStartedService() != null);
		Intent event = shadowOf(app).getNextStartedService();
		assertEquals("message", event.getStringExtra("type"));
		assertEquals("level", event.getStringExtra("event"));
		assertEquals("3", event.getStringExtra("eventvalue"));
	}

	@Test
	public void startOpensTheOptinDialogWhenTheServerAskedForIt() {
		// No host is stored, so the opt-in activity is launched from the stored flag alone.
		SetPreferences1373231985.setShowOptinDialog(app, true);
		new MiniMob1373231985(app).start();
		assertEquals(OptinActivity1373231985.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void restartWithActionStoresTheChoicePostsItAndStartsAgain() {
		SetPreferences1373231985.setHost(server.url(), app);
		SetPreferences1373231985.setShowOptinDialog(app, true);
		// restartWithAction stores optin false, clears the show flag, posts "optout" and starts
		// again; the null next activity shows that the cleared flag keeps start from reopening the
		// dialog.
		MiniMob1373231985.restartWithAction(app, false, "optout");
		assertFalse(SetPreferences1373231985.getOptin(app));
		assertFalse(SetPreferences1373231985.getShowOptinDialog(app));
		Until.done(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals("optout", server.requests().get(0).get("action"));
		assertNull(shadowOf(app).getNextStartedActivity());
		// Waits for the restart's tracking to end before clearing services, so its intents cannot
		// leak into the second call.
		Until.done(() -> !MiniMob1373231985.conversionStarted);

		shadowOf(app).clearStartedServices();
		// A null action still stores the choice and starts again, shown by a new service intent.
		MiniMob1373231985.restartWithAction(app, true, null);
		assertTrue(SetPreferences1373231985.getOptin(app));
		Until.done(() -> shadowOf(app).peekNextStartedService() != null);
	}
}
