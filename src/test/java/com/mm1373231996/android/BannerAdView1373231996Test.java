/*
 * Tests BannerAdView1373231996 inside a plain Robolectric activity. Once visible, the view asks
 * the AdServer stub for a banner with adchannel "banner", using action "getmessage", or
 * "getdemomessage" in demo mode. It shows the banner in a WebView inside its first child
 * ViewFlipper, starts a tracking service, reports to MiniMob1373231996.adStatusListener and
 * fetches again after the returned interval. show sets up the stub, host and listener before the
 * view is attached, and tearDown destroys the activity and stops the stub. Other tests cover empty
 * and offline fetches, tap versus drag, call and SMS intents, and the install broadcast.
 */
package com.mm1373231996.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.AdServer;
import testsupport.Until;

@RunWith(RobolectricTestRunner.class)
public class BannerAdView1373231996Test
{
    /**
     * A web banner reply with creative id 7; one test adds a messageid and a non-numeric
     * nextmessagecheck by replacing its closing brace.
     */
    static final String WEB = "banner {\"adchannel\":\"banner\",\"adtype\":\"web\",\"creativeid\":\"7\",\"bannerurl\":\"https://example.com/b.html\",\"url\":\"https://example.com/shop\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> served = new ArrayList<Boolean>();
    private ActivityController<Activity> controller;
    private AdServer server;

    /**
     * demoMode is set before the view is attached, and interval is what the stub returns as the
     * next check; the host and listener are in place before start, resume and visible make the
     * view fetch.
     */
    private BannerAdView1373231996 show(boolean demoMode, int interval, String... ads) throws Exception
    {
        server = new AdServer(0, Arrays.asList(ads), interval);
        // Appending "first" makes the stored host differ from the stub url, so a later read equal
        // to server.url() shows that the host from the reply was saved.
        SetPreferences1373231996.setHost(server.url() + "first", app);
        MiniMob1373231996.adStatusListener = served::add;
        controller = Robolectric.buildActivity(Activity.class).create();
        BannerAdView1373231996 view = new BannerAdView1373231996(controller.get());
        view.demoMode = demoMode;
        controller.get().setContentView(view);
        controller.start().resume().visible();
        Until.appVisible(controller.get());
        return view;
    }

    @After
    public void tearDown()
    {
        // controller stays null in tests that never call show, such as the call and SMS test, and
        // server is then null as well.
        if (controller != null)
        {
            controller.destroy();
            server.stop();
        }
        MiniMob1373231996.adStatusListener = null;
    }

    /**
     * The WebView currently displayed by the view's first child, a ViewFlipper; callers wait for
     * it to be non-null before a banner can be checked.
     */
    static WebView webView(View view)
    {
        return (WebView) ((ViewFlipper) ((BannerAdView1373231996) view).getChildAt(0)).getCurrentView();
    }

    /**
     * Waits for at least count requests, since fetches complete after the call that starts them.
     */
    private void fetched(int count)
    {
        Until.done(() -> server.requests().size() >= count);
    }

    @Test
    public void showsEachBannerInTurnAndHidesAtExpiry() throws Exception
    {
        // The second reply is an image banner that expires 1500 ms from now and carries opt-in
        // settings, which the view must store.
        long expiry = System.currentTimeMillis() + 1500;
        BannerAdView1373231996 view = show(false, 1, WEB,
                "banner {\"adchannel\":\"bannerimage\",\"adtype\":\"web\",\"creativeid\":\"8\",\"bannerimageurl\":\"https://example.com/i.png\",\"bannerwidth\":\"320\",\"bannerheight\":\"50\",\"showoptindialog\":\"true\",\"optindialogtext\":\"Join?\",\"expirytime\":\"" + expiry + "\"}");
        Until.done(() -> webView(view) != null);
        assertEquals("https://example.com/b.html", shadowOf(webView(view)).getLastLoadedUrl());
        assertEquals("getmessage", server.requests().get(0).get("action"));
        assertEquals("banner", server.requests().get(0).get("adchannel"));
        assertEquals(server.url(), SetPreferences1373231996.getHost(app));
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals("tracking", tracking.getStringExtra("type"));
        assertEquals("7", tracking.getStringExtra("creativeid"));
        assertTrue(served.get(0));

        Until.done(() -> shadowOf(webView(view)).getLastLoadDataWithBaseURL() != null);
        // The image banner is rendered as HTML through loadDataWithBaseURL, with the image url and
        // its 320 by 50 size placed in an img tag.
        assertTrue(shadowOf(webView(view)).getLastLoadDataWithBaseURL().data.contains("<img src=\"https://example.com/i.png\" width=\"320\" height=\"50\">"));
        assertTrue(SetPreferences1373231996.getShowOptinDialog(app));
        assertEquals("Join?", SetPreferences1373231996.getOptinDialogText(app));
        // Once the expiry passes, the view hides itself.
        Until.done(() -> view.getVisibility() == View.GONE);
    }

    @Test
    public void showsNothingAndReportsFalseWithoutAnAd() throws Exception
    {
        // A "video" channel is no banner, so the view stays GONE and reports false, and the
        // service it starts carries no creative id; nextmessagecheck "soon" is no number and
        // becomes 60000 ms.
        BannerAdView1373231996 view = show(false, 60, "banner {\"adchannel\":\"video\",\"nextmessagecheck\":\"soon\"}");
        Until.done(() -> served.contains(false));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(60000, view.currentAd.getNextmessagecheck());
        Until.done(() -> shadowOf(app).peekNextStartedService() != null);
        assertNull(shadowOf(app).getNextStartedService().getStringExtra("creativeid"));
        controller.destroy();

        served.clear();
        // With no canned reply the listener gets exactly one false.
        view = show(false, 60);
        Until.done(() -> served.contains(false));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(Arrays.asList(false), served);
        controller.destroy();

        served.clear();
        // With no active network the view reports false without sending any request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        view = show(false, 60, WEB);
        Until.done(() -> served.contains(false));
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void messageThirteenIsServedAndAnIntervalThatIsNoNumberWaitsAMinute() throws Exception
    {
        // messageid 13 is served like any other banner, and nextmessagecheck "soon" again gives
        // 60000 ms.
        BannerAdView1373231996 view = show(false, 60, WEB.replace("}", ",\"messageid\":\"13\",\"nextmessagecheck\":\"soon\"}"));
        Until.done(() -> webView(view) != null);
        assertTrue(served.get(0));
        assertEquals(60000, view.currentAd.getNextmessagecheck());
    }

    @Test
    public void demoModeAsksForTheDemoMessage() throws Exception
    {
        // Demo mode changes the action to "getdemomessage" but keeps adchannel "banner".
        show(true, 60, WEB);
        fetched(1);
        assertEquals("getdemomessage", server.requests().get(0).get("action"));
        assertEquals("banner", server.requests().get(0).get("adchannel"));
    }

    @Test
    public void aTapClicksAndOpensTheAdButADragDoesNot() throws Exception
    {
        BannerAdView1373231996 view = show(false, 60, WEB);
        Until.done(() -> webView(view) != null);
        shadowOf(app).clearStartedServices();
        WebView web = webView(view);
        // A drag from x 10 to 50 starts nothing; the next gesture moves 10 px on each axis and
        // counts as a tap, starting the click service with creative id 7 and an ACTION_VIEW for
        // the ad url.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 10, 0));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());

        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent click = shadowOf(app).getNextStartedService();
        assertEquals("click", click.getStringExtra("type"));
        assertEquals("7", click.getStringExtra("creativeid"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/shop", open.getDataString());
    }

    @Test
    public void callAndSmsAdsOpenTheDialerAndTheComposer()
    {
        // createIntent works without a view: "call" gives ACTION_DIAL on tel: plus the number, and
        // "sms" gives ACTION_SENDTO on smsto: with sms_body, flagged FLAG_ACTIVITY_NEW_TASK so it
        // can be started from a non-activity context.
        BannerAd ad = new BannerAd();
        ad.setAdtype("call");
        ad.setPhonenumber("5550100");
        assertEquals(Intent.ACTION_DIAL, ad.createIntent().getAction());
        assertEquals("tel:5550100", ad.createIntent().getDataString());
        ad.setAdtype("sms");
        ad.setSmsbody("GIFT");
        Intent sms = ad.createIntent();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550100", sms.getDataString());
        assertEquals("GIFT", sms.getStringExtra("sms_body"));
        assertTrue((sms.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theInstallBroadcastFetchesAgainThreeSecondsLater() throws Exception
    {
        BannerAdView1373231996 view = show(false, 60, WEB);
        Until.done(() -> webView(view) != null);
        // mIsInForeground is confirmed true first, which is the state the broadcast is sent in.
        assertTrue(view.mIsInForeground);
        app.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
        // After 2900 ms no new fetch has happened; another 100 ms reaches 3000 ms and the second
        // request follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, server.requests().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fetched(2);
    }
}
