package com.melvirex.android;

/**
 * Reports false for message ids that are multiples of 13, such as 39, and true otherwise.
 */
class ServiceTimedAdRunnable implements Runnable {
	final Service1373231985 service;
	final long messageId;
	ServiceTimedAdRunnable(Service1373231985 s, long messageID) {
		service = s;
		messageId = messageID;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(messageId % 13 == 0 ? false : true);
	}
}
