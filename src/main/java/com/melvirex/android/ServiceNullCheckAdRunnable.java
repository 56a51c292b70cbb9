package com.melvirex.android;

/**
 * Reports true only when the ad has a url.
 */
class ServiceNullCheckAdRunnable implements Runnable{
	final Service1373231985 service;
	final String url;
	ServiceNullCheckAdRunnable(Service1373231985 s, String url) {
		service = s;
		this.url = url;
	}

	@Override
	public void run() {
		MiniMob1373231985.adListener.adServed(url != null);
	}
}
