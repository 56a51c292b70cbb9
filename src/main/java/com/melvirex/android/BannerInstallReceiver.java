/*
 * On the install broadcast, and only while the banner view is in the foreground, schedules a
 * resume of that view 3000 ms later through the view's postDelayed.
 */
package com.melvirex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerInstallReceiver extends BroadcastReceiver {

	final BannerAdView1373231985 view;
	BannerInstallReceiver(BannerAdView1373231985 bannerView) {
		view = bannerView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.pushbox.action.ACTION_INSTALL".equals(intent.getAction()) && view.mIsInForeground){
			view.postDelayed(new BannerInstallResumeRunnable(this), 3000);
		}
	}	
}
