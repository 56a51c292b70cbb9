/*
 * Runnable wrapper whose run calls updateAd on the banner view it holds.
 */
package com.mm1373231996.android;

class BannerAdUpdateRunnable implements Runnable
{
    final BannerAdView1373231996 bannerView;
    
    BannerAdUpdateRunnable(BannerAdView1373231996 bannerView)
    {
        this.bannerView = bannerView;
    }
    
    public void run()
    {
        bannerView.updateAd();
    }
}
