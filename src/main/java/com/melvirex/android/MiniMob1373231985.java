/*
 * The entry point an app creates with any context. Only the application context is kept, in a
 * static, so later calls and posted work can reach it. start runs install tracking once per
 * install, opens the opt-in activity when the stored flag asks for it, and posts the start work to
 * the main handler. trackEvent posts its event the same way. requestAd forwards an event and value
 * to Service1373231985 as a "message" request.
 */
package com.melvirex.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The app's entry to the library: start it once the app runs, and report events to it.
 */
public class MiniMob1373231985 implements AsyncTaskCompleteListener1373231985 {
	private static final String INSTALLED = "installed";

	public interface AdListener {
		void adServed(boolean served);
	}

	/**
	 * The service posts its result runnables only while this is set.
	 */
	public static AdListener adListener;
	static final Handler handler = new Handler(Looper.getMainLooper());
	static Context appContext;
	/**
	 * Stops a second tracking thread from starting in the same process before the installed flag
	 * has been written.
	 */
	static boolean conversionStarted;

	public MiniMob1373231985(Context context) {
		appContext = context.getApplicationContext();
	}

	public void start() {
		if (!SetPreferences1373231985.preferences(appContext).getBoolean(INSTALLED, false) && !conversionStarted) {
			conversionStarted = true;
			new Thread(new InstallTrackingRunnable()).start();
		}
		if (SetPreferences1373231985.getShowOptinDialog(appContext)) {
			Intent optin = new Intent(appContext, OptinActivity1373231985.class);
			optin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(optin);
		}
		handler.post(new MiniMobStartRunnable(this));
	}

	public void trackEvent(String event, String value) {
		handler.post(new MiniMobEventRunnable(this, event, value));
	}

	void requestAd(String event, String value) {
		Intent message = new Intent(appContext, Service1373231985.class);
		message.putExtra("type", "message");
		message.putExtra("event", event);
		message.putExtra("eventvalue", value);
		appContext.startService(message);
	}

	void requestDefaultAd() {
		requestAd(null, null);
	}

	static void markInstalled(Context context) {
		SetPreferences1373231985.preferences(context).edit().putBoolean(INSTALLED, true).commit();
	}

	/**
	 * Stores the user's opt-in choice, sends the action when there is one, and starts again.
	 */
	static void restartWithAction(Context context, boolean optin, String action) {
		SetPreferences1373231985.setOptin(context, optin);
		SetPreferences1373231985.setShowOptinDialog(context, false);
		MiniMob1373231985 mob = new MiniMob1373231985(context);
		if (action != null) {
			List nameValuePairs = SetPreferences1373231985.setValues(context);
			// The action is inserted before the last pair, the deviceid, as every request does.
			nameValuePairs.add(nameValuePairs.size() - 1, new BasicNameValuePair("action", action));
			new SubmitDataTask1373231985(context, mob).execute(nameValuePairs);
		} else {
			mob.start();
		}
	}

	@Override
	public void onTaskComplete(String response) {
		// Any completion starts again, whatever the response text.
		start();
	}
}
