/*
 * Runnable reporting no ad served to the global status listener, which must be non-null when the
 * task runs.
 */
package com.mm1373231996.android;

class ServiceRetryNoAdTask implements Runnable
{
    final Service1373231996 service;
    
    ServiceRetryNoAdTask(Service1373231996 service)
    {
        this.service = service;
    }
    
    public void run()
    {
        MiniMob1373231996.adStatusListener.adServed(false);
    }
    
}
