/*
 * Dialog button listener that calls finish on the ads object, whichever button was pressed.
 */
package com.melvirex.android;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	final Ads1373231985 ads;
	FinishOnClickListener(Ads1373231985 a){
		ads = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ads.finish();
	}	
}
