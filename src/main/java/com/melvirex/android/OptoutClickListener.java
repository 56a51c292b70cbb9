/*
 * On the opt-out button, checks connectivity first, then restarts with opt-in false, passing
 * "optout" when online and null when not. Only the online path sets the static optOutValue. Both
 * paths dismiss the dialog and finish its activity; exceptions only print a stack trace.
 */
package com.melvirex.android;

import android.view.View;

class OptoutClickListener implements View.OnClickListener {
	final OptinActivity1373231985.OptinDialog dialog;
	OptoutClickListener(OptinActivity1373231985.OptinDialog o) {
		dialog = o;
	}

	@Override
	public void onClick(View view) {
		try {
			boolean networkUnavailable;
			if (Constants.checkInternetConnection(dialog.activity)) {
				networkUnavailable = false;
			} else {
				networkUnavailable = true;
			}

			if (networkUnavailable) {
				dialog.dismiss();
				MiniMob1373231985.restartWithAction(dialog.activity.getApplicationContext(), false, null);
				dialog.activity.finish();
			} else {
				OptinActivity1373231985.optOutValue = "optout";
				dialog.dismiss();
				MiniMob1373231985.restartWithAction(dialog.activity.getApplicationContext(), false, "optout");
				dialog.activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}								
	}
}
