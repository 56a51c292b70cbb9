/*
 * Gives the host app its entry points: start runs the install report, the opt-in prompt and the
 * first message request, and trackEvent asks for a message tied to an event. The state lives in
 * static fields, so every instance shares one application context and one main-thread handler.
 * Work is posted to that handler, and requests reach Service1373231996 as intents with type
 * "message". relaunch stores the user's opt-in answer and, once any action report completes,
 * starts again through onTaskComplete.
 */
package com.mm1373231996.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The app's entry to the library: start it once the app runs, and report events to it.
 */
public class MiniMob1373231996 implements AsyncTaskCompleteListener1373231996
{
    private static final String INSTALLED = "installed";

    public interface AdStatusListener
    {
        void adServed(boolean served);
    }

    /**
     * Service1373231996 posts its served or not-served results only while this is non-null.
     */
    public static AdStatusListener adStatusListener;
    /**
     * Bound to the main looper, so every posted task runs on the UI thread whichever thread posts
     * it.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the application context, not the one passed in, so an activity is not kept alive; the
     * constructor must run before start.
     */
    static Context context;
    /**
     * Guards within the process, so a second start before the installed flag is saved does not
     * launch another report thread.
     */
    static boolean conversionTrackingStarted;

    public MiniMob1373231996(Context context)
    {
        MiniMob1373231996.context = context.getApplicationContext();
    }

    public void start()
    {
        if (!SetPreferences1373231996.preferences(context).getBoolean(INSTALLED, false) && !conversionTrackingStarted)
        {
            conversionTrackingStarted = true;
            new Thread(new InstallReportTask()).start();
        }
        // The prompt returns on every start until relaunch clears the flag.
        if (SetPreferences1373231996.getShowOptinDialog(context))
        {
            Intent optin = new Intent(context, OptinActivity1373231996.class);
            optin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(optin);
        }
        handler.post(new MiniMobStartTask(this));
    }

    public void trackEvent(String event, String value)
    {
        handler.post(new MiniMobTrackTask(this, event, value));
    }

    void requestAds(String event, String value)
    {
        // A null event and value give the default request; the service then leaves the event pairs
        // out.
        Intent message = new Intent(context, Service1373231996.class);
        message.putExtra("type", "message");
        message.putExtra("event", event);
        message.putExtra("eventvalue", value);
        context.startService(message);
    }

    void requestDefaultAds()
    {
        requestAds(null, null);
    }

    static void markInstalled(Context context)
    {
        SetPreferences1373231996.preferences(context).edit().putBoolean(INSTALLED, true).commit();
    }

    /**
     * Stores the user's opt-in choice, sends the action when there is one, and starts again.
     */
    static void relaunch(Context context, boolean optin, String action)
    {
        SetPreferences1373231996.setOptin(context, optin);
        SetPreferences1373231996.setShowOptinDialog(context, false);
        MiniMob1373231996 mob = new MiniMob1373231996(context);
        if (action != null)
        {
            List nameValuePairs = SetPreferences1373231996.setValues(context);
            // Inserting before the last pair keeps deviceid last: [packagename, deviceid] becomes
            // [packagename, action, deviceid].
            nameValuePairs.add(nameValuePairs.size() - 1, new BasicNameValuePair("action", action));
            // mob is the completion listener, so start runs only after the action report has
            // finished.
            new SubmitDataTask1373231996(context, mob).execute(nameValuePairs);
        }
        else
        {
            mob.start();
        }
    }

    @Override
    public void onTaskComplete(String response)
    {
        start();
    }
}
