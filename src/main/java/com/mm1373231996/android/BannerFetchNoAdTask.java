/*
 * Reports no ad served when a banner reply named a channel other than the four banner channels.
 */
package com.mm1373231996.android;

class BannerFetchNoAdTask implements Runnable
{
    final BannerAdFetchTask fetchTask;
    
    BannerFetchNoAdTask( BannerAdFetchTask fetchTask)
    {
        this.fetchTask = fetchTask;
    }
    
    public void run()
    {
    	MiniMob1373231996.adStatusListener.adServed(false);
    }
    
}
