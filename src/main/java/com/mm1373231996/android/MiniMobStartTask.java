/*
 * Runnable that calls requestDefaultAds on the MiniMob instance it was built with.
 */
package com.mm1373231996.android;

class MiniMobStartTask implements Runnable
{
    final MiniMob1373231996 miniMob;

    MiniMobStartTask(MiniMob1373231996 miniMob)
    {
        this.miniMob = miniMob;
    }

    @Override
    public void run()
    {
        miniMob.requestDefaultAds();
    }
}
