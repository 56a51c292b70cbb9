/*
 * Tests the full-screen ad activity under Robolectric: an ad is passed in through the "ad" extra,
 * the activity is driven through its lifecycle, and taps are told apart from drags. The first test
 * checks that the close button finishes the activity and that destroying it dismisses the dialog
 * and destroys the web view. The second checks that only a tap starts the click service and opens
 * the ad's url.
 */
package com.melvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Ads1373231985Test {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs the activity through create, start and resume, so the dialog is already shown
	 * on return.
	 */
	private ActivityController<Ads1373231985> open() {
		BannerAd ad = new BannerAd();
		ad.setCreativeId("9");
		ad.setAdtype("web");
		ad.setBannerurl("https://example.com/full.html");
		ad.setUrl("https://example.com/shop");
		Intent intent = new Intent(app, Ads1373231985.class).putExtra("ad", ad);
		return Robolectric.buildActivity(Ads1373231985.class, intent).setup();
	}

	private static void touch(Ads1373231985 ads, int action, float x) {
		// y is always 10, so only x decides whether a gesture counts as a move.
		ads.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	@Test
	public void showsTheAdInADialogThatTheCloseButtonEnds() {
		ActivityController<Ads1373231985> controller = open();
		Ads1373231985 ads = controller.get();
		assertTrue(ads.dialog.isShowing());
		assertEquals("https://example.com/full.html", shadowOf(ads.webView).getLastLoadedUrl());
		ads.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper by the click, since finishing is not immediate.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isFinishing());
		controller.destroy();
		// Only after destroy is the dialog expected to be gone, which shows the activity dismisses
		// it then.
		assertFalse(ads.dialog.isShowing());
		assertTrue(shadowOf(ads.webView).wasDestroyCalled());
	}

	@Test
	public void aTapClicksAndOpensTheAdButADragDoesNot() {
		Ads1373231985 ads = open().get();
		// A 50-pixel move counts as a drag: no click service is started and the activity keeps
		// running.
		touch(ads, MotionEvent.ACTION_DOWN, 10);
		touch(ads, MotionEvent.ACTION_MOVE, 60);
		touch(ads, MotionEvent.ACTION_UP, 60);
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(ads.isFinishing());

		// A 2-pixel move still counts as a tap.
		touch(ads, MotionEvent.ACTION_DOWN, 10);
		touch(ads, MotionEvent.ACTION_UP, 12);
		Intent click = shadowOf(app).getNextStartedService();
		assertEquals("click", click.getStringExtra("type"));
		assertEquals("9", click.getStringExtra("creativeid"));
		// The click opens the ad's url, not its bannerurl.
		assertEquals("https://example.com/shop", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(ads.isFinishing());
	}
}
