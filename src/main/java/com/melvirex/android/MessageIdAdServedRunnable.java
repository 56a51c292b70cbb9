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
		// Reports false for message ids that are multiples of 13, such as 26, and true otherwise.
		MiniMob1373231985.adListener.adServed(messageId % 13 == 0 ? false : true);
	}	
}
