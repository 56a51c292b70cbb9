/*
 * Broadcast receiver that acts only on the install action, and only while the banner view is in
 * the foreground. It then schedules a resume of that view.
 */
package com.mm1373231996.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerAdInstallReceiver extends BroadcastReceiver
{
    final BannerAdView1373231996 bannerView;
    
    BannerAdInstallReceiver(BannerAdView1373231996 bannerView)
    {
        this.bannerView = bannerView;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("com.pushbox.action.ACTION_INSTALL".equals(intent.getAction())
                && bannerView.mIsInForeground)
        {
            // postDelayed takes milliseconds: 3 * 1000 = 3000 ms, a three-second delay.
            bannerView.postDelayed(new BannerAdResumeTask(this), 3 * 1000);
        }
    }
    
}
