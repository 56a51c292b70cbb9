/*
 * Runnable that removes the service's notification with id NOTIFICATION_ID through the system
 * notification manager. Any Exception, including a null manager, is passed to
 * Constants.sendException instead of propagating.
 */
package com.mm1373231996.android;

import android.app.NotificationManager;
import android.content.Context;

class CancelNotificationTask implements Runnable
{
    final Service1373231996 service;
    
    CancelNotificationTask(Service1373231996 service)
    {
        this.service = service;
    }
    
    public void run()
    {
        try
        {
            NotificationManager notificationManager = (NotificationManager) service
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(Service1373231996.NOTIFICATION_ID);
        }
        catch (Exception e)
        {
            Constants.sendException(e);
        }
        
    }
}
