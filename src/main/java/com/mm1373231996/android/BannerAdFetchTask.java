/*
 * Fetches one banner ad from the server on a background thread and hands the result to the banner
 * view. The request is built from saved preferences plus action and channel pairs, and the whole
 * UTF-8 reply is read. When the reply looks usable, its JSON is parsed into a BannerAd that
 * becomes the view's currentAd, and showAdRunnable or noAdRunnable is posted to the view's
 * handler. Each no-ad path keeps the previous refresh interval or falls back to one minute. When a
 * global status listener is set, it also posts a task reporting the outcome. On the way out, it
 * clears the view's fetchThread reference.
 */
package com.mm1373231996.android;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//started to fetch the new ad
class BannerAdFetchTask implements Runnable
{
    /**
     * The view whose context, demoMode flag, handler and runnables this fetch reads, and whose
     * currentAd it replaces.
     */
    final BannerAdView1373231996 bannerView;
    
    BannerAdFetchTask(BannerAdView1373231996 bannerView)
    {
        this.bannerView = bannerView;
    }
    
    public void run()
    {
        try
        {
            // Each added pair is inserted before the current last element rather than appended, so
            // whatever setValues placed last stays last: [a, b, z] becomes [a, b, action, z] and
            // then [a, b, action, adchannel, z]. An empty list makes size() - 1 equal -1, and the
            // add throws into the outer catch.
            List<NameValuePair> parameters = SetPreferences1373231996
                    .setValues(bannerView.context);
            // Demo mode changes only the action value; the rest of the request is the same.
            if (bannerView.demoMode)
            {
                parameters.add(parameters.size() - 1,
                        new BasicNameValuePair("action", "getdemomessage"));
            }
            else
            {
                parameters.add(parameters.size() - 1,
                        new BasicNameValuePair("action", "getmessage"));
            }
            parameters.add(parameters.size() - 1, new BasicNameValuePair(
                    "adchannel", "banner"));
            
            // A null entity skips parsing and goes to the else branch near the end, which reports
            // through BannerDemoNoAdTask.
            HttpEntity entity = HttpPostData1373231996.postData(parameters,
                    bannerView.context);
            if (entity != null)
            {
                InputStream inputStream = entity.getContent();
                // Lines are appended without their line breaks, so a multi-line body becomes one
                // string, which JSONObject still parses.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                String value = sb.toString();
                Constants.LogNetworkServer(value, bannerView.context);
                BannerAd ad = new BannerAd();
                
                // A substring test picks a usable reply without parsing: the body must mention
                // both nextmessagecheck and host, or it is treated as no ad.
                if (value.contains("nextmessagecheck") && value.contains("host"))
                {
                    try
                    {
                        JSONObject json = new JSONObject(value);
                        ad.setAdchannel(Service1373231996.getOptional(json, "adchannel"));
                        try
                        {
                            // The message id is reported only when it is present and numeric; a
                            // parse failure is swallowed and the fetch goes on.
                            String sMsgId = Service1373231996.getOptional(json, "messageid");
                            if(sMsgId != null)
                            {
                                long msgId = Long.parseLong(sMsgId);
                                if (MiniMob1373231996.adStatusListener != null)
                                    MiniMob1373231996.handler.post(new AdServedByIdTask(
                                            this, msgId));
                            }
                        }
                        catch (Throwable ex)
                        {
                        }
                        
                        // Any channel other than the four banner channels, including a missing one
                        // (null), means there is nothing to show. Only the refresh interval is
                        // kept, and noAdRunnable is posted.
                        if (!"interstitialbanner"
                                .equals(ad.getAdchannel())
                                && !"banner".equals(ad.getAdchannel())
                                && !"bannerimage".equals(ad.getAdchannel())
                                && !"interstitialbannerimage".equals(ad
                                        .getAdchannel()))
                        {
                            
                            
                            // ask the next message
                            long nexttime = 60 * 1000L;
                            
                            try
                            {
                                // The value arrives in seconds and is stored in milliseconds, so
                                // 30 becomes 30000. If it is missing or cannot be parsed, the
                                // value stays at one minute (60000 ms).
                                nexttime = Long.parseLong(json.get(
                                        "nextmessagecheck").toString()) * 1000L;
                            }
                            catch (Exception ex)
                            {
                                
                            }
                            ad.setNextmessagecheck(nexttime);
                            // currentAd is assigned before the post, so it is already in place
                            // when the handler runs the posted runnable.
                            bannerView.currentAd = ad;
                            bannerView.handler
                                    .post(bannerView.noAdRunnable);
                            
                            if (MiniMob1373231996.adStatusListener != null)
                                MiniMob1373231996.handler.post(new BannerFetchNoAdTask(
                                        this));
                        }
                        else
                        {
                            // ask the next message
                            long nexttime = 60 * 1000L;
                            
                            try
                            {
                                nexttime = Long.parseLong(json.get(
                                        "nextmessagecheck").toString()) * 1000L;
                            }
                            catch (Exception ex)
                            {
                                
                            }
                            ad.setNextmessagecheck(nexttime);
                            
                            
                            // expirytime is stored as the raw number, without the
                            // seconds-to-milliseconds scaling used for nextmessagecheck. A
                            // non-numeric value leaves the ad's default in place.
                            String expirytime = Service1373231996.getOptional(json, "expirytime");
                            if (expirytime != null)
                            {
                                try
                                {
                                    ad.setExpirytime(Long.parseLong(expirytime));
                                }
                                catch (Throwable ex)
                                {
                                }
                            }
                            
                            String host = Service1373231996.getOptional(json, "host");
                            if (host != null)
                            {
                                
                                // A host in the reply is saved to preferences through setHost.
                                SetPreferences1373231996.setHost(host, bannerView.context);
                            }
                            
                            String showoptindialog = Service1373231996.getOptional(json,
                                    "showoptindialog");
                            
                            String optindialogtext = Service1373231996.getOptional(json,
                                    "optindialogtext");
                            
                            // The opt-in flag is only ever switched on here, never off, and the
                            // dialog text is stored only together with a true flag.
                            if ("true".equals(showoptindialog))
                            {
                                SetPreferences1373231996.setShowOptinDialog(bannerView.context, true);
                                if (optindialogtext != null)
                                {
                                    SetPreferences1373231996.setOptinDialogText(bannerView.context,
                                            optindialogtext);
                                }
                            }
                            
                            // now set all values
                            ad.setAdtype(Service1373231996.getOptional(json, "adtype"));
                            ad.setCreativeId(Service1373231996.getOptional(json,
                                    "creativeid"));
                            
                            // Text banners take bannerurl. Image banners take bannerimageurl plus
                            // a width and a height, each parsed in its own try, so a missing or
                            // bad width (parseInt of null throws) does not drop the height.
                            if ("interstitialbanner".equals(ad.getAdchannel())
                                    || "banner".equals(ad.getAdchannel()))
                            {
                                ad.setBannerurl(Service1373231996.getOptional(json,
                                        "bannerurl"));
                            }
                            else if ("interstitialbannerimage".equals(ad
                                    .getAdchannel())
                                    || "bannerimage"
                                            .equals(ad.getAdchannel()))
                            {
                                ad.setBannerimageurl(Service1373231996.getOptional(json,
                                        "bannerimageurl"));
                                try
                                {
                                    ad.setBannerWidth(Integer.parseInt(
                                            Service1373231996.getOptional(json,
                                                    "bannerwidth")));
                                }
                                catch (Throwable ex)
                                {
                                }
                                try
                                {
                                    ad.setBannerHeight(Integer.parseInt(Service1373231996
                                            .getOptional(json, "bannerheight")));
                                }
                                catch (Throwable ex)
                                {
                                }
                            }
                            
                            // The adtype decides which target fields are read: web and market read
                            // only url, call adds phonenumber and direct, and sms also adds
                            // smsbody. Any other type reads none.
                            if ("web".equals(ad.getAdtype())
                                    || "market".equals(ad.getAdtype()))
                            {
                                ad.setUrl(Service1373231996.getOptional(json, "url"));
                                
                            }
                            else if ("call".equals(ad.getAdtype()))
                            {
                                ad.setPhonenumber(Service1373231996.getOptional(json,
                                        "phonenumber"));
                                ad.setDirect(Service1373231996.getOptional(json, "direct"));
                                ad.setUrl(Service1373231996.getOptional(json, "url"));
                                
                            }
                            else if ("sms".equals(ad.getAdtype()))
                            {
                                ad.setPhonenumber(Service1373231996.getOptional(json,
                                        "phonenumber"));
                                ad.setSmsbody(Service1373231996.getOptional(json, "smsbody"));
                                ad.setDirect(Service1373231996.getOptional(json, "direct"));
                                ad.setUrl(Service1373231996.getOptional(json, "url"));
                            }
                            bannerView.currentAd = ad;
                            bannerView.handler.post(bannerView.showAdRunnable);
                        }
                        
                        // A tracking start of the service is sent for every parsed reply,
                        // including the non-banner branch, which never sets the creative id it
                        // carries.
                        Intent intent = new Intent(bannerView.context,
                                Service1373231996.class);
                        
                        intent.putExtra("type", "tracking");
                        intent.putExtra("creativeid", ad.getCreativeId());
                        bannerView.context.startService(intent);
                        
                        
                    }
                    catch (Exception e1)
                    {
                        // An exception thrown before currentAd is assigned leaves the view with
                        // its previous ad and posts no runnable, unlike the outer catch.
                        Constants.sendException(e1);
                    }
                    
                }
                else
                {
                    // The new empty ad inherits the current ad's refresh interval, or 1 * 60 *
                    // 1000 = 60000 ms when there is no current ad.
                    if (bannerView.currentAd != null)
                    {
                        ad.setNextmessagecheck(bannerView.currentAd.getNextmessagecheck());
                    }
                    else
                    {
                        ad.setNextmessagecheck(1 * 60L * 1000L);
                    }
                    
                    bannerView.currentAd = ad;
                    bannerView.handler.post(bannerView.noAdRunnable);
                    if (MiniMob1373231996.adStatusListener != null)
                        MiniMob1373231996.handler.post(new BannerFetchFallbackTask(
                                this));
                }
            }
            else
            {
                // Same fallback as for an unusable reply, but the status report goes through
                // BannerDemoNoAdTask.
                BannerAd ad = new BannerAd();
                if (bannerView.currentAd != null)
                {
                    ad.setNextmessagecheck(bannerView.currentAd.getNextmessagecheck());
                }
                else
                {
                    ad.setNextmessagecheck(1 * 60L * 1000L);
                }
                bannerView.currentAd = ad;
                bannerView.handler.post(bannerView.noAdRunnable);
                if (MiniMob1373231996.adStatusListener != null)
                    MiniMob1373231996.handler.post(new BannerDemoNoAdTask(this));
            }
        }
        catch (Exception e)
        {
            // Any Exception from building, sending or reading the request ends here with the same
            // interval fallback and a failure report.
            BannerAd ad = new BannerAd();
            
            if (bannerView.currentAd != null)
            {
                ad.setNextmessagecheck(bannerView.currentAd.getNextmessagecheck());
            }
            else
            {
                ad.setNextmessagecheck(1 * 60 * 1000L);
            }
            
            bannerView.currentAd = ad;
            bannerView.handler.post(bannerView.noAdRunnable);
            if (MiniMob1373231996.adStatusListener != null)
                MiniMob1373231996.handler.post(new BannerFetchFailedTask(this));
            Constants.Log("Message Fetching Failed.....", e);
            Constants.sendException(e);
        }
        
        // This is the last step of every path that ends normally or through a caught Exception.
        bannerView.fetchThread = null;
    }
}
