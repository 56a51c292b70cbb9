/*
 * Runnable that calls refreshBanner on the banner view it was built with.
 */
package com.melvirex.android;

class BannerAdUpdater implements Runnable {
	final BannerAdView1373231985 view;
	BannerAdUpdater(BannerAdView1373231985 bannerView){
		view = bannerView;
	}

	@Override
	public void run() {
		view.refreshBanner();
	}	
}
