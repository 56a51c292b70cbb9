/*
 * Reads and writes the library's settings in one private SharedPreferences file. The settings are
 * the server host, device id, opt-in flag, dialog flag and text, and the reset interval. Every
 * setter uses commit, so the write to disk has finished before it returns.
 */
package com.melvirex.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Everything the library keeps lives in one preferences file of this package's own.
 */
public class SetPreferences1373231985 {
	static final String PREFERENCES = "com.melvirex.android.preferences";
	private static final String HOST = "host";
	private static final String DEVICE_ID = "deviceid";
	private static final String SHOW_OPTIN_DIALOG = "showoptindialog";
	private static final String OPTIN_DIALOG_TEXT = "optindialogtext";
	private static final String RESET_TIME = "resettime";
	private static final String OPTIN = "optin";

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * The pairs every request starts with; callers insert theirs before the last one.
	 */
	static List<NameValuePair> setValues(Context context) {
		SharedPreferences preferences = preferences(context);
		String deviceId = preferences.getString(DEVICE_ID, null);
		// The device id is made once as a random UUID and reused for every later request.
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString(DEVICE_ID, deviceId).commit();
		}
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		// deviceid must stay last, because callers insert at size - 1 so their pairs land before
		// it.
		values.add(new BasicNameValuePair("packagename", context.getPackageName()));
		values.add(new BasicNameValuePair("deviceid", deviceId));
		return values;
	}

	public static void setHost(String host, Context context) {
		preferences(context).edit().putString(HOST, host).commit();
	}

	static String getHost(Context context) {
		// Null until some code stores a host, and postData sends nothing while it is null.
		return preferences(context).getString(HOST, null);
	}

	static void setShowOptinDialog(Context context, boolean show) {
		preferences(context).edit().putBoolean(SHOW_OPTIN_DIALOG, show).commit();
	}

	static boolean getShowOptinDialog(Context context) {
		// Defaults to false, so the opt-in dialog shows only after something sets this flag to
		// true.
		return preferences(context).getBoolean(SHOW_OPTIN_DIALOG, false);
	}

	static void setOptinDialogText(Context context, String text) {
		preferences(context).edit().putString(OPTIN_DIALOG_TEXT, text).commit();
	}

	static String getOptinDialogText(Context context) {
		return preferences(context).getString(OPTIN_DIALOG_TEXT, null);
	}

	static void setResetTime(Context context, long resetTime) {
		preferences(context).edit().putLong(RESET_TIME, resetTime).commit();
	}

	static long getResetTime(Context context) {
		// Defaults to 60000 ms, one minute, until a reply stores its own interval.
		return preferences(context).getLong(RESET_TIME, 60 * 1000L);
	}

	static void setOptin(Context context, boolean optin) {
		preferences(context).edit().putBoolean(OPTIN, optin).commit();
	}

	static boolean getOptin(Context context) {
		// Defaults to true, so a user who never chose is treated as opted in and message fetches
		// run.
		return preferences(context).getBoolean(OPTIN, true);
	}
}
