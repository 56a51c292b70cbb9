package com.melvirex.android;

/**
 * Reports that the message with this id was served.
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
		MiniMob1373231985.adListener.adServed(true);
	}
}
