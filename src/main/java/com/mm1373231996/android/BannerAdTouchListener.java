/*
 * Turns touches on the banner into a tap gesture. A press resets the view's shared touchMoved flag
 * and records its start point. A move more than 30 pixels away on either axis marks a drag. A
 * release that stayed a tap records a click and then opens the view's current ad.
 */
package com.mm1373231996.android;

import android.view.MotionEvent;
import android.view.View;

class BannerAdTouchListener implements View.OnTouchListener
{
    final BannerAdView1373231996 bannerView;
    
    BannerAdTouchListener(BannerAdView1373231996 bannerView)
    {
        this.bannerView = bannerView;
    }
    
    private float downX, downY;
    
    public boolean onTouch(View v, MotionEvent event)
    {
        try
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                bannerView.touchMoved = false;
                
                downX = event.getX();
                downY = event.getY();
                
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                // a move of more than 30px makes the touch a drag rather than a tap
                if (Math.abs(downX - event.getX()) > 30)
                {
                    bannerView.touchMoved = true;
                }
                
                if (Math.abs(downY - event.getY()) > 30)
                {
                    bannerView.touchMoved = true;
                }
                
                // Move events are consumed here, so the view's own onTouchEvent never sees them.
                return true;
                
            }
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                if (bannerView.currentAd != null)
                {
                    if (bannerView.touchMoved == false)
                    {
                        // The click is tracked before openAd, so it is recorded even if opening
                        // throws; that exception is only printed.
                        bannerView.trackClick();
                        bannerView.openAd();
                    }
                }
                
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Down and up events, and any event whose handling threw, are passed on to the banner
        // view's own onTouchEvent for the result.
        return bannerView.onTouchEvent(event);
    }
}
