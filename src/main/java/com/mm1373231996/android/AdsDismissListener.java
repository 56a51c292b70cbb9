/*
 * When the ad dialog is dismissed, tears down its web view and then dismisses the dialog itself.
 * Each step sits in its own try, so a failure while destroying the web view never stops the dialog
 * from being dismissed.
 */
package com.mm1373231996.android;

import android.content.DialogInterface;

class AdsDismissListener implements DialogInterface.OnDismissListener
{
    final Ads1373231996 ads;
    
    AdsDismissListener(Ads1373231996 ads)
    {
        this.ads = ads;
    }
    
    public void onDismiss(DialogInterface dialog)
    {
        try
        {
            if (ads.webView != null)
            {
                ads.webView.stopLoading();
                ads.webView.removeAllViews();
                ads.webView.destroy();
            }
        }
        catch (Throwable ex)
        {
        }
        
        try
        {
            if (ads.dialog != null)
            {
                ads.dialog.dismiss();
            }
        }
        catch (Throwable ex)
        {
        }
        
    }
}
