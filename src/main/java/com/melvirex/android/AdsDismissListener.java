/*
 * On dialog dismissal, stops and destroys the ads web view if there is one, then dismisses the ads
 * dialog; each step has its own catch, so a failure in the first never skips the second.
 */
package com.melvirex.android;

import android.content.DialogInterface;

class AdsDismissListener implements DialogInterface.OnDismissListener {
	final Ads1373231985 ads;

	AdsDismissListener(Ads1373231985 a) {
		ads = a;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			if (ads.webView != null) {
				ads.webView.stopLoading();
				ads.webView.removeAllViews();
				ads.webView.destroy();
			}
		} catch (Throwable t) {
			
		}

		try {
			if (ads.dialog != null) {
				ads.dialog.dismiss();
			}
		} catch (Throwable t) {
			
		}
	}
}
