/*
 * Reports adServed(false) to the shared listener when the fetch got no entity.
 */
package com.melvirex.android;

class DemoAdServedRunnable implements Runnable {

	final BannerMessageFetcher fetcher;
	DemoAdServedRunnable(BannerMessageFetcher f) {
		fetcher = f;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(false);
	}	
}
