/*
 * Turns touches on the ad view into a tap gesture. A press resets the ads object's shared
 * touchMoved flag and records where it started. Any move more than 30 pixels away on either axis
 * marks a drag. A release that stayed a tap opens the ad and then finishes the screen.
 */
package com.mm1373231996.android;

import android.view.MotionEvent;
import android.view.View;

class AdsTouchListener implements View.OnTouchListener
{
    final Ads1373231996 ads;
    
    AdsTouchListener(Ads1373231996 ads)
    {
        this.ads = ads;
    }
    
    private float downX, downY;
    
    public boolean onTouch(View v, MotionEvent event)
    {
        try
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                ads.touchMoved = false;
                
                downX = event.getX();
                downY = event.getY();
                
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                // a move of more than 30px makes the touch a drag rather than a tap
                if (Math.abs(downX - event.getX()) > 30)
                {
                    ads.touchMoved = true;
                }
                
                if (Math.abs(downY - event.getY()) > 30)
                {
                    ads.touchMoved = true;
                }
                
                // Move events are consumed here, so they never reach the ads object's own touch
                // handling.
                return true;
                
            }
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                
                // Without a loaded ad, a release only falls through to the final hand-off.
                if (ads.ad != null)
                {
                    if (ads.touchMoved == false)
                    {
                        ads.openAd();
                        ads.finish();
                    }
                }
                
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Down and up events, and any event whose handling threw, are passed on to the ads
        // object's onTouchEvent for the result.
        return ads.onTouchEvent(event);
    }
}
