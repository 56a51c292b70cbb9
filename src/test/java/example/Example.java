/*
 * Runs the two copies, MiniMob1373231985 and MiniMob1373231996, side by side in one Robolectric
 * app against one AdServer, then prints what the server received and what a person would see. run
 * builds the host activity, registers a printing listener for each copy and starts both. It then
 * advances the main looper until the expected getmessage posts arrive and runs the services the
 * copies started, since nothing else would. Finally it builds each started activity from the queue
 * and prints its dialog and the notifications.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvirex.android.BannerAdView1373231985;
import com.melvirex.android.MiniMob1373231985;
import com.melvirex.android.SetPreferences1373231985;
import com.mm1373231996.android.BannerAdView1373231996;
import com.mm1373231996.android.MiniMob1373231996;
import com.mm1373231996.android.SetPreferences1373231996;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.AdServer;
import testsupport.Until;

/**
 * The example app: a host activity with each copy's banner, and each copy's entry class started
 * with a listener, against the stand-in ad server. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /** The app's screen: one banner of each copy. */
    public static class Host extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (View banner : new View[] {new BannerAdView1373231985(this), new BannerAdView1373231996(this)}) {
                // Each banner is stacked vertically with full width and a fixed height of 150
                // pixels.
                layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
            }
            setContentView(layout);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The inventory path is relative to the working directory, so the test must run from the
        // project root. 30 is the number of seconds returned as nextmessagecheck.
        AdServer server = new AdServer(0, Files.readAllLines(Paths.get("stubs/ads.txt")), 30);
        System.out.println("Stand-in ad server at " + server.url());
        SetPreferences1373231985.setHost(server.url(), app);
        SetPreferences1373231996.setHost(server.url(), app);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Until.appVisible(host);
        // The two copies name their static listener differently, adListener and adStatusListener,
        // and both listeners print each reported value.
        MiniMob1373231985.adListener = served -> System.out.println("1373231985 listener: adServed(" + served + ")");
        MiniMob1373231996.adStatusListener = served -> System.out.println("1373231996 listener: adServed(" + served + ")");
        new MiniMob1373231985(app).start();
        new MiniMob1373231996(app).start();

        // the install reports, the banner fetches and, three seconds after the install broadcasts, the next ones
        Until.done(() -> shadowOf(app).getBroadcastIntents().size() == 2 && count(server, "getmessage") == 2);
        // Each pass moves the main looper's clock on by one second, so work posted with a delay
        // comes due. Four getmessage posts means both copies made their second fetch.
        Until.done(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return count(server, "getmessage") >= 4;
        });
        // The services queued so far are run one by one, so their posts reach the server before
        // the copies start again.
        runStartedServices();

        // a banner reply asked for the opt-in dialog, so the next start shows it
        new MiniMob1373231985(app).start();
        new MiniMob1373231996(app).start();
        // The services from the second start are run as well, so the log printed below includes
        // their posts.
        runStartedServices();

        System.out.println("-- the server got:");
        for (Map<String, String> request : server.requests()) {
            System.out.println(request);
        }
        System.out.println("-- what showed:");
        System.out.println("the host activity:" + shown(host.getWindow().getDecorView()));
        Intent started;
        // getLatestDialog is read for each activity, so every activity started here must show a
        // dialog during setup.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            // asSubclass throws if the intent names a class that is not an Activity, which fails
            // the run.
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, started).setup();
            System.out.println(type.getSimpleName() + ":" + shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / "
                    + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        server.stop();
    }

    /** What a person sees in a view tree: the web views' pages and the texts. */
    private static String shown(View view) {
        // A web view's page is the last loaded URL or, when no URL was loaded, the data of the
        // last loadDataWithBaseURL call.
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            return " [" + (web.getLastLoadedUrl() != null ? web.getLastLoadedUrl() : web.getLastLoadDataWithBaseURL().data) + "]";
        }
        // An empty text view falls through to the loop, which adds nothing for a view that is not
        // a group.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return " \"" + ((TextView) view).getText() + "\"";
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += shown(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    private static long count(AdServer server, String action) {
        // A post without an action gives null from r.get, and action.equals(null) is false, so
        // such posts are not counted.
        return server.requests().stream().filter(r -> action.equals(r.get("action"))).count();
    }

    /** Runs each service that the library started, as Android would, until its work is done. */
    private void runStartedServices() throws Exception {
        // Idling first lets work already posted to the main looper add its services to the started
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        int id = 0;
        // getNextStartedService removes each intent it returns, so the loop ends once every queued
        // service, including any started while others ran, has been run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Start ids count up from 1, and each service must call stopSelf before the next one
            // is built.
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, ++id).get();
            Until.done(() -> shadowOf(service).isStoppedBySelf());
        }
    }
}
