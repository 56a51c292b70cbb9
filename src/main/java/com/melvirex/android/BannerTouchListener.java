/*
 * Turns a touch on the banner into a click when the finger lifts within 30 units of its down
 * point; a click, only with a current ad, records it then opens the ad's action.
 */
package com.melvirex.android;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {

	final BannerAdView1373231985 banner;
	private float downX;
	private float downY;
	
	BannerTouchListener(BannerAdView1373231985 b) {
		banner = b;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try{
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				banner.moved = false;
				downX = event.getX();
				downY = event.getY();
			}
			if(event.getAction() == MotionEvent.ACTION_MOVE){
				// Example: down at (100, 50) and a move to (128, 82) give dx 28 and dy 32, so dy
				// alone marks the touch as moved.
				if(Math.abs(downX - event.getX()) > 30){
					banner.moved = true;
				}
				if(Math.abs(downY - event.getY()) > 30){
					banner.moved = true;
				}
				return true;
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(banner.currentAd != null){
					if(!banner.moved){
						banner.recordClick();
						banner.openAction();
					}
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		// Move events returned early; all others also reach the banner's own onTouchEvent.
		return banner.onTouchEvent(event);
	}	
}
