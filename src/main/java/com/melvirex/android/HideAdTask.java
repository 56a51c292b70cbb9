/*
 * Timer task that calls hideAd on its banner view from the timer's thread.
 */
package com.melvirex.android;

import java.util.TimerTask;

class HideAdTask extends TimerTask {
	private final BannerAdView1373231985 view;
	public HideAdTask(BannerAdView1373231985 view){
		this.view = view;
	}
	
	public void run(){
		view.hideAd();
	}
}
