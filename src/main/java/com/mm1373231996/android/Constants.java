/*
 * Gathers the library's shared log tag and logging helpers, plus the connectivity check that the
 * request code runs before it opens any network connection.
 */
package com.mm1373231996.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class Constants
{
    static final String TAG = "com.mm1373231996.android";
    static final String COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE = "com.mm1373231996.android.WakefulIntentService";

    static void Log(String message, Throwable t)
    {
        Log.e(TAG, message, t);
    }

    static void LogNetworkServer(String reply, Context context)
    {
        Log.d(TAG, "Server reply for " + context.getPackageName() + ": " + reply);
    }

    /**
     * Only logs the throwable at error level under the shared tag, the same as Log.
     */
    static void sendException(Throwable t)
    {
        Log.e(TAG, "Exception", t);
    }

    static boolean checkInternetConnection(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no active network, so the check returns false
        // instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
