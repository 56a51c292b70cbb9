/*
 * Reports adServed(false) after a reply lacking nextmessagecheck or host.
 */
package com.melvirex.android;

class RegularAdServedRunnable implements Runnable {
	final BannerMessageFetcher fetcher;
	RegularAdServedRunnable(BannerMessageFetcher f) {
		fetcher = f;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(false);
	}
	
	
}
