/*
 * Runnable that reports no ad served to the global status listener, which must be non-null when it
 * runs.
 */
package com.mm1373231996.android;

class ServiceFetchNoAdTask implements Runnable
{
    final Service1373231996 service;
    
    ServiceFetchNoAdTask(Service1373231996 service)
    {
        this.service = service;
    }
    
    public void run()
    {
        MiniMob1373231996.adStatusListener.adServed(false);
    }
    
}
