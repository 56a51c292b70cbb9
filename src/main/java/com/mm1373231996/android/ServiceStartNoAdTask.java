/*
 * Runnable that reports false to the global status listener's adServed; the listener must be set
 * when it runs.
 */
package com.mm1373231996.android;

class ServiceStartNoAdTask implements Runnable
{
    final Service1373231996 service;
    
    ServiceStartNoAdTask(Service1373231996 service) {
        this.service = service;
    }
    
    public void run()
    {
        MiniMob1373231996.adStatusListener.adServed(false);
    }
    
}
