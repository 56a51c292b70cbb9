/*
 * Runnable that calls requestDefaultAd on the MiniMob1373231985 instance it holds.
 */
package com.melvirex.android;

class MiniMobStartRunnable implements Runnable {
	final MiniMob1373231985 mob;

	MiniMobStartRunnable(MiniMob1373231985 miniMob) {
		mob = miniMob;
	}

	@Override
	public void run() {
		mob.requestDefaultAd();
	}
}
