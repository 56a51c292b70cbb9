/*
 * Timer task that calls loadNextAd on its banner view from the timer's thread.
 */
package com.melvirex.android;

import java.util.TimerTask;

class LoadNextAdTask extends TimerTask {
	private final BannerAdView1373231985 view;
	public LoadNextAdTask(BannerAdView1373231985 view){
		this.view = view;
	}
	
	public void run(){
		view.loadNextAd();
	}
}
