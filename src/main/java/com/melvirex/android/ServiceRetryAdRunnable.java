/*
 * Calls adServed(false) on the shared listener; the service field goes unused.
 */
package com.melvirex.android;

class ServiceRetryAdRunnable implements Runnable{
	final Service1373231985 service;
	ServiceRetryAdRunnable(Service1373231985 s) {
		service = s;
	}
	
	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(false);
	}
}
