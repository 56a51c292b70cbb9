/*
 * Reports to the global status listener whether an ad was served, judged only by whether the url
 * it holds is non-null.
 */
package com.mm1373231996.android;

class ServiceAdServedTask implements Runnable
{
    final Service1373231996 service;
    final String url;
    
    ServiceAdServedTask(Service1373231996 service, String url) {
        this.service = service;
        this.url = url;
    }
    
    public void run()
    {
        MiniMob1373231996.adStatusListener.adServed(url != null);
    }
    
}
