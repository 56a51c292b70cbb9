/*
 * Opt-in button handler. It dismisses the dialog, relaunches MiniMob with the flag true, then
 * finishes the owning activity. The optin label is passed only when an internet connection is
 * found; offline, the label is null.
 */
package com.mm1373231996.android;

import android.view.View;

class OptinOptInClickListener implements View.OnClickListener
{
    final OptinActivity1373231996.OptinDialog dialog;
    
    OptinOptInClickListener(OptinActivity1373231996.OptinDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void onClick(View view)
    {
        try
        {
            dialog.dismiss();
            
            if (Constants.checkInternetConnection(dialog.context))
            {
                MiniMob1373231996.relaunch(dialog.owner.getApplicationContext(), true,
                        "optin");
                
                dialog.owner.finish();
                
            }
            else
            {
                MiniMob1373231996.relaunch(dialog.owner.getApplicationContext(), true,
                        null);
                dialog.owner.finish();
            }
        }
        catch (Exception e)
        {
            // A failure is only printed, and the steps after the failing one are skipped.
            e.printStackTrace();
        }
        
    }
}
