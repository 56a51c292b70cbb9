/*
 * On the opt-in button, dismisses the dialog first, then restarts with opt-in true, passing the
 * action "optin" when a connection is available and null otherwise, and finishes the dialog's
 * activity. Exceptions only print a stack trace.
 */
package com.melvirex.android;

import android.view.View;

class OptinClickListener implements View.OnClickListener {

	final OptinActivity1373231985.OptinDialog dialog;
	OptinClickListener(OptinActivity1373231985.OptinDialog o) {
		dialog = o;
	}

	@Override
	public void onClick(View view) {
		try {			
			dialog.dismiss();
			boolean networkUnavailable;
			if (Constants.checkInternetConnection(dialog.context)) {
				networkUnavailable = false;
			} else {
				networkUnavailable = true;
			}

			if (networkUnavailable) {
				MiniMob1373231985.restartWithAction(dialog.activity.getApplicationContext(), true, null);
				dialog.activity.finish();
			} else {
				MiniMob1373231985.restartWithAction(dialog.activity.getApplicationContext(), true, "optin");
				dialog.activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}						
	}
}
