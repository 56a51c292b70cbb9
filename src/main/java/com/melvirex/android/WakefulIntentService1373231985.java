/*
 * IntentService base that keeps the CPU awake while each intent is handled. onStartCommand
 * acquires a process-wide, reference-counted partial wake lock before the intent is queued, and
 * onHandleIntent releases it once after doWakefulWork returns or throws. Subclasses put their work
 * in doWakefulWork, which runs on the service's worker thread. Redelivery is enabled, so an intent
 * still pending when the process is killed is delivered again.
 */
package com.melvirex.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

public abstract class WakefulIntentService1373231985 extends IntentService{
	
	final static String wakeLockTag = Constants.COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE;
	private static volatile WakeLock wakeLock = null;
	
	public WakefulIntentService1373231985(String name) {
		super(name);
		setIntentRedelivery(true);
	}
	
	/**
	 * Synchronized lazy creation, so concurrent first calls share one lock.
	 */
	private synchronized static WakeLock getWakeLock(Context context) {
	    if (wakeLock == null) {
	      PowerManager manager = (PowerManager) context.getSystemService(POWER_SERVICE);
	      wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
	      wakeLock.setReferenceCounted(true);
	    }
	    return(wakeLock);
	  }
	
	@Override
	final protected void onHandleIntent(Intent intent) {
		try {
			doWakefulWork(intent);
		} finally {
			WakeLock lock = getWakeLock(this.getApplicationContext());
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}

	
	protected abstract void doWakefulWork(Intent intent);
	
	 public int onStartCommand(Intent intent, int flags, int startId) {
		  WakeLock lock = getWakeLock(this.getApplicationContext());
		  
		  // Every start acquires once, so the lock stays held until the last queued intent is done.
		  lock.acquire();
		  super.onStartCommand(intent, flags, startId);
		  return(START_REDELIVER_INTENT);
	 }
}
