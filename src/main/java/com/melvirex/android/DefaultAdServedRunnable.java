/*
 * Reports adServed(false) to the shared listener after a reply with a non-banner channel.
 */
package com.melvirex.android;

class DefaultAdServedRunnable implements Runnable {

	final BannerMessageFetcher fetcher;
	DefaultAdServedRunnable(BannerMessageFetcher f) {
		fetcher = f;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(false);
	}	
}
