/*
 * Web view client for the banner that returns true for every URL load, so the web view never
 * navigates to a link itself.
 */
package com.melvirex.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebViewClient extends WebViewClient {
	
	final BannerAdView1373231985 view;

	BannerWebViewClient(BannerAdView1373231985 bannerView) {
		view = bannerView;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
