/*
 * Reports adServed(true) to the shared listener; the stored message id is not passed on.
 */
package com.melvirex.android;

class MessageIdAdServedRunnable implements Runnable {
	final BannerMessageFetcher fetcher;
	final long messageId;
	MessageIdAdServedRunnable(BannerMessageFetcher f, long messageID) {
		fetcher = f;
		messageId = messageID;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(true);
	}	
}
