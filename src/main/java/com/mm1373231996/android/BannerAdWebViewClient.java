/*
 * WebView client for the banner whose shouldOverrideUrlLoading returns true for every URL, which
 * tells the WebView not to load that URL itself.
 */
package com.mm1373231996.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerAdWebViewClient extends WebViewClient
{
    final BannerAdView1373231996 bannerView;
    
    BannerAdWebViewClient(BannerAdView1373231996 bannerView) 
    {
    	super();
        this.bannerView = bannerView;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // navigation inside the banner is always blocked
        return true;
    }
}
