/*
 * Reports no ad served to the global status listener after a banner fetch got no response entity.
 */
package com.mm1373231996.android;

class BannerDemoNoAdTask implements Runnable
{
    final BannerAdFetchTask fetchTask;
    
    BannerDemoNoAdTask( BannerAdFetchTask fetchTask)
    {
        this.fetchTask = fetchTask;
    }
    
    public void run()
    {
       MiniMob1373231996.adStatusListener.adServed(false);
    }
    
}
