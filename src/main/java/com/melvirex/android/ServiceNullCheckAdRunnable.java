package com.melvirex.android;

/**
 * Reports true only when a message string was given.
 */
class ServiceNullCheckAdRunnable implements Runnable{
	final Service1373231985 service;
	final String message;
	ServiceNullCheckAdRunnable(Service1373231985 s, String m) {
		service = s;
		message = m;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(message != null ? true : false);
	}
}
