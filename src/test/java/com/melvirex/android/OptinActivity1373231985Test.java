/*
 * Exercises OptinActivity1373231985 from launch to choice. The activity shows a dialog built from
 * the stored text. Each button stores the choice, clears the show flag, finishes the activity and
 * starts a service. The choice is posted to the AdServer stub only when a network is active. The
 * @Before stores a host, the show flag and the dialog text, and resets the static optOutValue so
 * that one test's opt-out cannot leak into the next.
 */
package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.AdServer;
import testsupport.Until;

@RunWith(RobolectricTestRunner.class)
public class OptinActivity1373231985Test {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServer server;

	@Before
	public void askForOptin() throws Exception {
		server = new AdServer(0, Arrays.<String>asList(), 45);
		SetPreferences1373231985.setHost(server.url(), app);
		SetPreferences1373231985.setShowOptinDialog(app, true);
		SetPreferences1373231985.setOptinDialogText(app, "Join?");
		OptinActivity1373231985.optOutValue = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Takes the child index of the button to press: one layer below android.R.id.content the
	 * dialog holds the text at 0, "Opt in" at 1 and "Opt out" at 2.
	 */
	private OptinActivity1373231985 choose(int button) {
		OptinActivity1373231985 activity = Robolectric.buildActivity(OptinActivity1373231985.class).setup().get();
		ViewGroup layout = (ViewGroup) activity.dialog.findViewById(android.R.id.content);
		layout = (ViewGroup) layout.getChildAt(0);
		assertTrue(activity.dialog.isShowing());
		assertEquals("Join?", ((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals("Opt in", ((TextView) layout.getChildAt(1)).getText().toString());
		assertEquals("Opt out", ((TextView) layout.getChildAt(2)).getText().toString());
		// performClick runs the button's listener; the service it leads to is then awaited below
		// rather than read at once.
		layout.getChildAt(button).performClick();
		assertFalse(activity.dialog.isShowing());
		assertTrue(activity.isFinishing());
		assertFalse(SetPreferences1373231985.getShowOptinDialog(app));
		Until.done(() -> shadowOf(app).peekNextStartedService() != null);
		return activity;
	}

	private void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void optInPostsTheChoiceWhenOnline() {
		choose(1);
		assertEquals("optin", server.requests().get(0).get("action"));
		assertTrue(SetPreferences1373231985.getOptin(app));
		// Going offline and choosing opt in a second time must not post again: the count of
		// "optin" requests stays at one, while the stored choice is still true.
		offline();
		SetPreferences1373231985.setShowOptinDialog(app, true);
		shadowOf(app).clearStartedServices();
		choose(1);
		assertEquals(1, server.requests().stream().filter(r -> "optin".equals(r.get("action"))).count());
		assertTrue(SetPreferences1373231985.getOptin(app));
	}

	@Test
	public void optOutStopsMessagesAndPostsTheChoiceWhenOnline() {
		choose(2);
		assertEquals("optout", server.requests().get(0).get("action"));
		// Opting out also sets the static optOutValue to the action name.
		assertEquals("optout", OptinActivity1373231985.optOutValue);
		assertFalse(SetPreferences1373231985.getOptin(app));
	}

	@Test
	public void optOutOfflinePostsNothingButStopsMessages() {
		// An offline opt-out still stores false, so messages stop even though the server never
		// hears of the choice.
		offline();
		choose(2);
		assertTrue(server.requests().isEmpty());
		assertFalse(SetPreferences1373231985.getOptin(app));
	}

	@Test
	public void stoppingBeforeAChoiceClosesTheDialogAndAsksAgainNextStart() {
		// setup runs create through resume, so the dialog is up; pausing and stopping without a
		// click must finish the activity and dismiss the dialog.
		ActivityController<OptinActivity1373231985> controller = Robolectric.buildActivity(OptinActivity1373231985.class).setup();
		controller.pause().stop();
		Until.done(() -> controller.get().isFinishing());
		assertFalse(controller.get().dialog.isShowing());
		// No choice was made, so the show flag is still true and the next start opens the opt-in
		// activity again.
		new MiniMob1373231985(app).start();
		assertEquals(OptinActivity1373231985.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
