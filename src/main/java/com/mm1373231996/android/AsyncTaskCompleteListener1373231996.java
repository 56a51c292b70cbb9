/*
 * A task delivers its string response to this callback once it completes.
 */
package com.mm1373231996.android;

interface AsyncTaskCompleteListener1373231996
{
    void onTaskComplete(String response);
}
