/*
 * Runnable that reports a served ad to the global status listener, which must be non-null when it
 * runs.
 */
package com.mm1373231996.android;

class ServiceAdServedByIdTask implements Runnable
{
    final Service1373231996 service;
    final long messageId;
    
    ServiceAdServedByIdTask(Service1373231996 service, long messageId) {
        this.service = service;
        this.messageId = messageId;
    }
    
    public void run()
    {
        MiniMob1373231996.adStatusListener.adServed(true);
    }
    
}
