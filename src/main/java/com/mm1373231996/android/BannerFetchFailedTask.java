/*
 * Reports no ad served to the global status listener after a banner fetch threw an exception.
 */
package com.mm1373231996.android;

class BannerFetchFailedTask implements Runnable
{
    final BannerAdFetchTask fetchTask;
    
    BannerFetchFailedTask( BannerAdFetchTask fetchTask)
    {
        this.fetchTask = fetchTask;
    }
    
    public void run()
    {
    	MiniMob1373231996.adStatusListener.adServed(false);
    }
    
}
