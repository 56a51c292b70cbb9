/*
 * Displays one interstitial ad. onCreate takes the serialized BannerAd from the "ad" extra and
 * loads its bannerurl into a full-size web view. The web view sits inside a dialog that cannot be
 * cancelled, and its only exit is the Close button. The touch, close and dismiss listeners each
 * receive this activity, which they can call back through openAd. onDestroy dismisses the dialog
 * so no window outlives the activity.
 */
package com.mm1373231996.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Shows a full-screen ad, given as the extra "ad", in a dialog with a Close button.
 */
public class Ads1373231996 extends Activity
{
    WebView webView;
    AlertDialog dialog;
    boolean touchMoved;
    BannerAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Precondition: the intent must hold a BannerAd under "ad". Without it, ad is null and
        // loadUrl below throws.
        ad = (BannerAd) getIntent().getSerializableExtra("ad");
        webView = new WebView(this);
        webView.setOnTouchListener(new AdsTouchListener(this));
        webView.loadUrl(ad.getBannerurl());
        // This layout is a local, since nothing but the dialog keeps hold of it.
        RelativeLayout adLayout = new RelativeLayout(this);
        adLayout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog = new AlertDialog.Builder(this)
                .setView(adLayout)
                .setCancelable(false)
                .setPositiveButton("Close", new AdsFinishClickListener(this))
                .create();
        dialog.setOnDismissListener(new AdsDismissListener(this));
        dialog.show();
    }

    void openAd()
    {
        Intent click = new Intent(this, Service1373231996.class);
        click.putExtra("type", "click");
        click.putExtra("creativeid", ad.getCreativeId());
        // The click report is requested first, so it is still sent if starting the ad's intent
        // throws because no app handles it.
        startService(click);
        startActivity(ad.createIntent());
    }

    @Override
    protected void onDestroy()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
