package com.melvirex.android;

/**
 * Holds both strings so that requestAd receives them later, in constructor order.
 */
class MiniMobEventRunnable implements Runnable {
	final MiniMob1373231985 mob;
	final String first;
	final String second;
	MiniMobEventRunnable(MiniMob1373231985 miniMob1373231985, String epoch, String host) {
		mob = miniMob1373231985;
		first = epoch;
		second = host;
	}

	@Override
	public void run() {
		mob.requestAd(first, second);
	}

	
}
