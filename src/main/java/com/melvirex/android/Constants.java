/*
 * Shared logging helpers plus a network check that runs before any request. All logs use one tag.
 * Errors are logged at error level, and server replies at debug level together with the host app's
 * package name.
 */
package com.melvirex.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class Constants {
	static final String TAG = "com.melvirex.android";
	static final String COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE = "com.melvirex.android.WakefulIntentService";

	static void Log(String message, Throwable t) {
		Log.e(TAG, message, t);
	}

	static void LogNetworkServer(String reply, Context context) {
		Log.d(TAG, "Server reply for " + context.getPackageName() + ": " + reply);
	}

	static void sendException(Throwable t) {
		Log.e(TAG, "Exception", t);
	}

	static boolean checkInternetConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
