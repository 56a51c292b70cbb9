/*
 * Runnable that holds an event name and value and, when run, passes them to requestAds on its
 * MiniMob instance.
 */
package com.mm1373231996.android;

class MiniMobTrackTask implements Runnable
{
    final MiniMob1373231996 miniMob;
    final String eventName;
    final String eventValue;

    MiniMobTrackTask(MiniMob1373231996 miniMob, String eventName, String eventValue)
    {
        this.miniMob = miniMob;
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    @Override
    public void run()
    {
        miniMob.requestAds(eventName, eventValue);
    }
}
