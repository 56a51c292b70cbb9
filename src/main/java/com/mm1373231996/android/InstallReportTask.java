/*
 * Reports an install to the server on whatever thread runs it. It posts the saved parameters with
 * action install and reads the whole reply. When the reply mentions nextmessagecheck and host, it
 * stores the computed next check time as the reset time, plus any host. It then marks the app
 * installed and broadcasts the install action, which BannerAdInstallReceiver reacts to. After the
 * try, conversionTrackingStarted is cleared.
 */
package com.mm1373231996.android;

import android.content.Intent;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class InstallReportTask implements Runnable
{
    @Override
    public void run()
    {
        List<NameValuePair> parameters = SetPreferences1373231996
                .setValues(MiniMob1373231996.context);
        // As in the banner fetch, the pair goes before the last element, which stays last.
        parameters.add(parameters.size() - 1, new BasicNameValuePair("action", "install"));
        HttpEntity entity = HttpPostData1373231996.postData(parameters, MiniMob1373231996.context);
        InputStream inputStream;
        try
        {
            // A null entity throws NullPointerException here; the catch reports it, and neither
            // the install mark nor the broadcast happens.
            inputStream = entity.getContent();
            
            StringBuffer buff = new StringBuffer();
            int i = 0;
            // Each byte becomes one char, so the reply is decoded as Latin-1 and a multi-byte
            // UTF-8 character comes out as several chars.
            while ((i = inputStream.read()) != -1)
            {
                buff.append((char) i);
            }
            String response = buff.toString();
            if (response.contains("nextmessagecheck") && response.contains("host"))
            {
                
                JSONObject json = new JSONObject(response);
                long resetTime = Service1373231996.getNextMessageCheckTime(json,
                        MiniMob1373231996.context);
                SetPreferences1373231996.setResetTime(MiniMob1373231996.context, resetTime);
                
                String hostString = Service1373231996.getOptional(json, "host");
                if (hostString != null)
                {
                    SetPreferences1373231996.setHost(hostString, MiniMob1373231996.context);
                }
            }
            
            Constants.LogNetworkServer(response, MiniMob1373231996.context);
            
            MiniMob1373231996.markInstalled(MiniMob1373231996.context);
            
            MiniMob1373231996.context.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
        }
        catch (Exception e1)
        {
            Constants.sendException(e1);
        }
        MiniMob1373231996.conversionTrackingStarted = false;
    }
}
