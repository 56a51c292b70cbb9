package com.melvirex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerInstallReceiver extends BroadcastReceiver {

	final BannerAdView1373231985 view;
	BannerInstallReceiver(BannerAdView1373231985 bannerAdView1373231985) {
		view = bannerAdView1373231985;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		// Only the install broadcast schedules a resume three seconds later, and only while the
		// banner is in the foreground.
		if("com.pushbox.action.ACTION_INSTALL".equals(arg1.getAction()) && view.mIsInForeground){
			view.postDelayed(new BannerInstallResumeRunnable(this), 3000);
		}
	}	
}
