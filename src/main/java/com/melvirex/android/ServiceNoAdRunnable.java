/*
 * Reports adServed(false) to the static listener without using its service.
 */
package com.melvirex.android;

class ServiceNoAdRunnable implements Runnable{
	final Service1373231985 service;
	ServiceNoAdRunnable(Service1373231985 s) {
		service = s;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(false);
	}
}
