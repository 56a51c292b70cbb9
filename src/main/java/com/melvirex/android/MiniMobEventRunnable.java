package com.melvirex.android;

/**
 * Holds the event and its value so that requestAd receives them later.
 */
class MiniMobEventRunnable implements Runnable {
	final MiniMob1373231985 mob;
	final String event;
	final String value;
	MiniMobEventRunnable(MiniMob1373231985 miniMob, String event, String value) {
		mob = miniMob;
		this.event = event;
		this.value = value;
	}

	@Override
	public void run() {
		mob.requestAd(event, value);
	}

	
}
