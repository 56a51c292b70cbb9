/*
 * Cancels the notification with id Service1373231985.NOTIFICATION_ID through the system
 * NotificationManager; any exception, including a null manager, goes to Constants.sendException
 * instead of propagating.
 */
package com.melvirex.android;

import android.app.NotificationManager;
import android.content.Context;

class CancelNotificationRunnable implements Runnable {

	final Service1373231985 service;

	CancelNotificationRunnable(Service1373231985 s) {
		service = s;
	}

	@Override
	public void run() {
		try {
			NotificationManager notifManager = (NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notifManager.cancel(Service1373231985.NOTIFICATION_ID);
		} catch (Exception e) {
			Constants.sendException(e);
		}
	}
}
