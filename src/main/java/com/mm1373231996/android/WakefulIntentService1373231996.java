/*
 * Base IntentService that keeps the CPU awake while queued work runs. Each start acquires one
 * process-wide, reference-counted partial wake lock. onHandleIntent releases it once after
 * doWakefulWork finishes or throws, so acquires and releases pair up per intent. Intent redelivery
 * is on, so an intent is delivered again if the process dies before its work completes.
 */
package com.mm1373231996.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakefulIntentService1373231996 extends IntentService
{
    /**
     * volatile together with the synchronized getter gives every thread the same single lock
     * instance.
     */
    private volatile static PowerManager.WakeLock wakeLock = null;
    
    public WakefulIntentService1373231996(String name)
    {
        super(name);
        super.setIntentRedelivery(true);
    }
    
    final static String wakeLockTag = Constants.COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE;
    
    // Lazily creates the shared, reference-counted wake lock
    synchronized private static PowerManager.WakeLock getWakeLock(
            Context context)
    {
        if (wakeLock == null)
        {
            PowerManager mgr = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    wakeLockTag);
            
            wakeLock.setReferenceCounted(true);
        }
        return (wakeLock);
    }
    
    protected abstract void doWakefulWork(Intent intent);
    
    @Override
    final protected void onHandleIntent(Intent intent)
    {
        
        try
        {
            doWakefulWork(intent);
        }
        finally
        {
            PowerManager.WakeLock lock = getWakeLock(getApplicationContext());
            // The isHeld check avoids releasing a reference-counted lock with no outstanding
            // acquire, which would throw.
            if (lock.isHeld())
                lock.release();
        }
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        PowerManager.WakeLock lock = getWakeLock(getApplicationContext());
        // Every start acquires once, so the lock stays held until the last queued intent is done.
        lock.acquire();
        
        super.onStartCommand(intent, flags, startId);
        
        // START_REDELIVER_INTENT replaces the superclass result, matching the redelivery setting
        // in the constructor.
        return (START_REDELIVER_INTENT);
    }
    
}
