/*
 * Opt-out button handler that mirrors the opt-in one with the flag false. Online, it sets the
 * shared optOutKey to optout before dismissing, then relaunches with the optout label. Offline, it
 * leaves optOutKey alone and passes null. Both paths finish the owner activity.
 */
package com.mm1373231996.android;

import android.view.View;

class OptinOptOutClickListener implements View.OnClickListener
{
    final OptinActivity1373231996.OptinDialog dialog;
    
    OptinOptOutClickListener(OptinActivity1373231996.OptinDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public void onClick(View view)
    {
        try
        {
            
            // The connection check here uses the owner activity, not the dialog's context as the
            // opt-in handler does.
            if (Constants.checkInternetConnection(dialog.owner))
            {
                
                OptinActivity1373231996.optOutKey = "optout";
                dialog.dismiss();
                MiniMob1373231996.relaunch(dialog.owner.getApplicationContext(), false,
                        "optout");
                dialog.owner.finish();
            }
            else
            {
                dialog.dismiss();
                MiniMob1373231996.relaunch(dialog.owner.getApplicationContext(), false,
                        null);
                dialog.owner.finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
}
