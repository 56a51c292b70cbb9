/*
 * Timer task whose run asks the banner view it holds to load its next ad.
 */
package com.mm1373231996.android;

import java.util.TimerTask;

class BannerAdLoadTask extends TimerTask
{
    private final BannerAdView1373231996 bannerView;
    
    public BannerAdLoadTask(BannerAdView1373231996 bannerView)
    {
        this.bannerView = bannerView;
    }
    
    public void run()
    {
        bannerView.loadNextAd();
    }
}
