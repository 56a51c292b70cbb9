/*
 * Treats a touch on the ad as a click only if the finger lifts without straying more than 30 units
 * from its down point on either axis. A click calls handleClick and then finish on the ads object;
 * the moved flag lives on that shared object.
 */
package com.melvirex.android;

import android.view.MotionEvent;
import android.view.View;

class AdsTouchListener implements View.OnTouchListener {
	final Ads1373231985 ads;
	private float downX;
	private float downY;


	AdsTouchListener(Ads1373231985 a) {
		ads = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ads.moved = false;
				downX = event.getX();
				downY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (Math.abs(downX - event.getX()) > 30) {
					ads.moved = true;
				}
				if (Math.abs(downY - event.getY()) > 30) {
					ads.moved = true;
				}
				// Move events are consumed here and never reach the ads object's own touch
				// handling below.
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (ads.adLayout != null) {
					if (!ads.moved) {
						ads.handleClick();
						ads.finish();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Down and up events, and any event whose handling threw, fall through to the ads object's
		// onTouchEvent.
		return ads.onTouchEvent(event);
	}
}
