/*
 * A task hands its string response to this callback once it completes.
 */
package com.melvirex.android;

interface AsyncTaskCompleteListener1373231985 {
	void onTaskComplete(String response);
}
