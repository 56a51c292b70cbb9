/*
 * Runnable that resumes the banner view held by the receiver that created it.
 */
package com.melvirex.android;

class BannerInstallResumeRunnable implements Runnable {
	final BannerInstallReceiver receiver;
	BannerInstallResumeRunnable(BannerInstallReceiver r) {
		receiver = r;
	}

	@Override
	public void run() {
		receiver.view.resume();
	}	
}
