/*
 * ViewFlipper that swallows any exception thrown by the superclass while detaching from its
 * window, and in the finally block always stops flipping afterwards.
 */
package com.melvirex.android;

import android.content.Context;
import android.widget.ViewFlipper;

class BannerViewFlipper extends ViewFlipper{

	final BannerAdView1373231985 view;
	BannerViewFlipper(BannerAdView1373231985 bannerView, Context context) {
		super(context);
		view = bannerView;
	}
	
	@Override
	protected void onDetachedFromWindow(){
		try{
			super.onDetachedFromWindow();
		}catch (IllegalArgumentException e) {
		
		}
	    catch (Throwable e) {
	     
	    }finally{
	    	this.stopFlipping();
	    }
	}
}
