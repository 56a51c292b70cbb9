/*
 * Dialog button handler that ends the ad screen through its finish method, whichever button was
 * pressed.
 */
package com.mm1373231996.android;

import android.content.DialogInterface;

class AdsFinishClickListener implements DialogInterface.OnClickListener
{
    final Ads1373231996 ads;
    
    AdsFinishClickListener(Ads1373231996 ads)
    {
        this.ads = ads;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        ads.finish();
    }
}
