package com.mm1373231996.android;

import android.content.Context;
import android.widget.ViewFlipper;

// ViewFlipper that stops flipping once detached from the window
class BannerAdViewFlipper extends ViewFlipper
{
    final BannerAdView1373231996 bannerView;
    
    BannerAdViewFlipper(BannerAdView1373231996 bannerView, Context context) 
    {
    	super(context);
        this.bannerView = bannerView;
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        // Errors while detaching are swallowed rather than crashing.
        try
        {
            super.onDetachedFromWindow();
        }
        catch(IllegalArgumentException e)
        {
        }catch(Throwable ex)
        {
            
        }
        
        // This runs after a swallowed error as well, so flipping always stops on detach.
        stopFlipping();
    }
}
