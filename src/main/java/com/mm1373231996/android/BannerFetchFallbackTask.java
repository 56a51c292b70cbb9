/*
 * Reports no ad served to the global status listener when a banner reply lacked nextmessagecheck
 * or host.
 */
package com.mm1373231996.android;

class BannerFetchFallbackTask implements Runnable
{
    final BannerAdFetchTask fetchTask;
    
    BannerFetchFallbackTask( BannerAdFetchTask fetchTask)
    {
        this.fetchTask = fetchTask;
    }
    
    public void run()
    {
       MiniMob1373231996.adStatusListener.adServed(false);
    }
    
}
