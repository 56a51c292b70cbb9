/*
 * Runnable that dismisses the opt-in activity's dialog if there is one, then finishes the activity
 * either way.
 */
package com.mm1373231996.android;

class OptinDismissTask implements Runnable
{
    final OptinActivity1373231996 activity;
    
    OptinDismissTask(OptinActivity1373231996 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        if (activity.dialog != null)
            activity.dialog.dismiss();
        activity.finish();
    }
}
