/*
 * Runnable posted to the shared handler that tells the global ad status listener an ad was served.
 */
package com.mm1373231996.android;

class AdServedByIdTask implements Runnable
{
    final BannerAdFetchTask fetchTask;
    final long messageId;
    
    AdServedByIdTask(BannerAdFetchTask fetchTask, long messageId)
    {
        this.fetchTask = fetchTask;
        this.messageId = messageId;
    }
    
    public void run()
    {
        MiniMob1373231996.adStatusListener.adServed(true);
    }
    
}
