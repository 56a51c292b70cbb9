/*
 * Dismisses the activity's dialog if one exists, then finishes the activity.
 */
package com.melvirex.android;

class OptinFinishRunnable implements Runnable {
	final OptinActivity1373231985 activity;
	OptinFinishRunnable(OptinActivity1373231985 o) {
		activity = o;
	}

	@Override
	public void run() {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.finish();
	}
}
