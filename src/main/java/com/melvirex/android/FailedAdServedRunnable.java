/*
 * Reports adServed(false) to the shared listener after the fetch threw an exception.
 */
package com.melvirex.android;

class FailedAdServedRunnable implements Runnable {

	final BannerMessageFetcher fetcher;
	
	FailedAdServedRunnable(BannerMessageFetcher f) {
		fetcher = f;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(false);
	}	
}
