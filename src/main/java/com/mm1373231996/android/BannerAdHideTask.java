/*
 * Timer task whose run calls hideAd on the banner view it was built with.
 */
package com.mm1373231996.android;

import java.util.TimerTask;

class BannerAdHideTask extends TimerTask
{
    private final BannerAdView1373231996 bannerView;
    
    public BannerAdHideTask(BannerAdView1373231996 bannerView)
    {
        this.bannerView = bannerView;
    }
    
    public void run()
    {
        bannerView.hideAd();
    }
}
