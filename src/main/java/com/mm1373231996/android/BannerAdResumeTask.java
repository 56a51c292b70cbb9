/*
 * Delayed runnable that resumes the banner view reached through the install receiver that
 * scheduled it.
 */
package com.mm1373231996.android;

class BannerAdResumeTask implements Runnable
{
    final  BannerAdInstallReceiver receiver;
    
    BannerAdResumeTask(BannerAdInstallReceiver receiver)
    {
        this.receiver = receiver;
    }
    
    public void run()
    {
        receiver.bannerView.resume();
    }
    
}
