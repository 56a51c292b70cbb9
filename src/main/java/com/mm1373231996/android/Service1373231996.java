/*
 * Runs as a wakeful intent service and dispatches on the "type" extra. "tracking" and "click" post
 * a report with the creative id and only log the reply. "message" fetches a message when the user
 * is opted in, shows it as an interstitial activity or a notification, saves the next check
 * interval and host the reply carries, and schedules the next fetch with AlarmManager. Results go
 * back to the app by posting tasks to the main handler in MiniMob1373231996, only while a status
 * listener is set.
 */
package com.mm1373231996.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends tracking and click reports, and fetches the interstitial and notification messages.
 */
public class Service1373231996 extends WakefulIntentService1373231996
{
    /**
     * Used both as the notification id and as the PendingIntent request code, so a new
     * notification replaces the previous one.
     */
    static final int NOTIFICATION_ID = 998;
    /**
     * Only used from Android O on, where a notification must name a channel.
     */
    static final String CHANNEL_ID = "com.mm1373231996.android.messages";

    public Service1373231996()
    {
        super("Service1373231996");
    }

    @Override
    protected void doWakefulWork(Intent intent)
    {
        String type = intent.getStringExtra("type");
        // Both report types send the same pairs, told apart only by the action value.
        if ("tracking".equals(type) || "click".equals(type))
        {
            List nameValuePairs = SetPreferences1373231996.setValues(this);
            nameValuePairs.add(nameValuePairs.size() - 1, new BasicNameValuePair("action", type));
            // creativeid may be absent from the intent, and the pair is then sent with a null
            // value.
            nameValuePairs.add(nameValuePairs.size() - 1, new BasicNameValuePair("creativeid", intent.getStringExtra("creativeid")));
            HttpEntity entity = HttpPostData1373231996.postData(nameValuePairs, this);
            try
            {
                if (entity != null)
                {
                    Constants.LogNetworkServer(EntityUtils.toString(entity, "UTF-8"), this);
                }
            }
            catch (Exception e)
            {
                Constants.sendException(e);
            }
        }
        else if ("message".equals(type) && SetPreferences1373231996.getOptin(this))
        {
            fetchMessage(intent.getStringExtra("event"), intent.getStringExtra("eventvalue"));
            // The alarm is set after every fetch, whatever its outcome, which keeps the chain of
            // fetches going.
            setAlarm();
        }
    }

    private void fetchMessage(String event, String eventValue)
    {
        try
        {
            List nameValuePairs = SetPreferences1373231996.setValues(this);
            nameValuePairs.add(nameValuePairs.size() - 1, new BasicNameValuePair("action", "getmessage"));
            // eventvalue is only sent together with an event; a null event means a default
            // request.
            if (event != null)
            {
                nameValuePairs.add(nameValuePairs.size() - 1, new BasicNameValuePair("event", event));
                nameValuePairs.add(nameValuePairs.size() - 1, new BasicNameValuePair("eventvalue", eventValue));
            }
            HttpEntity entity = HttpPostData1373231996.postData(nameValuePairs, this);
            if (entity == null)
            {
                report(new ServiceFetchNoAdTask(this));
                return;
            }
            String s = EntityUtils.toString(entity, "UTF-8");
            Constants.LogNetworkServer(s, this);
            // The substring check rejects replies that lack either key before any JSON parsing is
            // done.
            if (!s.contains("nextmessagecheck") || !s.contains("host"))
            {
                report(new ServiceInitNoAdTask(this));
                return;
            }
            JSONObject json = new JSONObject(s);
            // nextmessagecheck is in seconds; a value that is not a number keeps the stored
            // interval.
            SetPreferences1373231996.setResetTime(this, getNextMessageCheckTime(json, this));
            String host = getOptional(json, "host");
            if (host != null)
            {
                SetPreferences1373231996.setHost(host, this);
            }
            // A messageid that is not a number is skipped, and the served report and the ad itself
            // still go ahead.
            try
            {
                String messageId = getOptional(json, "messageid");
                if (messageId != null)
                {
                    report(new ServiceAdServedByIdTask(this, Long.parseLong(messageId)));
                }
            }
            catch (NumberFormatException e)
            {

            }
            BannerAd ad = new BannerAd();
            ad.setAdchannel(getOptional(json, "adchannel"));
            ad.setAdtype(getOptional(json, "adtype"));
            ad.setCreativeId(getOptional(json, "creativeid"));
            ad.setBannerurl(getOptional(json, "bannerurl"));
            ad.setUrl(getOptional(json, "url"));
            ad.setPhonenumber(getOptional(json, "phonenumber"));
            ad.setSmsbody(getOptional(json, "smsbody"));
            ad.setDirect(getOptional(json, "direct"));
            // Only these two channel values show anything; any other value, or none, falls through
            // to the no-ad report.
            if ("interstitial".equals(ad.getAdchannel()))
            {
                startActivity(adsIntent(ad));
            }
            else if ("notification".equals(ad.getAdchannel()))
            {
                showNotification(ad, getOptional(json, "title"), getOptional(json, "text"));
                String expiryTime = getOptional(json, "expirytime");
                // expirytime is an absolute epoch time in ms: a value 5000 ms in the future gives
                // a delay of 5000, while a past or absent value leaves the notification up.
                long delay = expiryTime == null ? 0 : Long.parseLong(expiryTime) - System.currentTimeMillis();
                if (delay > 0)
                {
                    MiniMob1373231996.handler.postDelayed(new CancelNotificationTask(this), delay);
                }
            }
            else
            {
                // Returning here keeps the served report below from being sent for an unknown
                // channel.
                report(new ServiceStartNoAdTask(this));
                return;
            }
            report(new ServiceAdServedTask(this, ad.getUrl()));
        }
        catch (Exception e)
        {
            // Catches JSON errors and a non-numeric expirytime as well as network failures, all
            // reported as no ad.
            report(new ServiceRetryNoAdTask(this));
            Constants.Log("Message Fetching Failed.....", e);
        }
    }

    private void report(Runnable runnable)
    {
        // Without a listener nothing is posted, so these task objects are simply dropped.
        if (MiniMob1373231996.adStatusListener != null)
        {
            MiniMob1373231996.handler.post(runnable);
        }
    }

    private Intent adsIntent(BannerAd ad)
    {
        Intent ads = new Intent(this, Ads1373231996.class);
        // The whole BannerAd travels as an extra, so it has to stay Serializable or Parcelable.
        ads.putExtra("ad", ad);
        ads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ads;
    }

    private void showNotification(BannerAd ad, String title, String text)
    {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        }
        else
        {
            builder = new Notification.Builder(this);
        }
        // FLAG_UPDATE_CURRENT swaps the extras of any earlier intent with this request code for
        // the new ad.
        PendingIntent open = PendingIntent.getActivity(this, NOTIFICATION_ID, adsIntent(ad),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void setAlarm()
    {
        Intent message = new Intent(this, Service1373231996.class);
        message.putExtra("type", "message");
        // Request code 0 and the same intent each time mean one pending alarm, which each call
        // replaces.
        PendingIntent next = PendingIntent.getService(this, 0, message,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The delay is the stored reset time, 60000 ms by default, and the scheduled fetch carries
        // no event, so it is a default request.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + SetPreferences1373231996.getResetTime(this), next);
    }

    /**
     * The value as a String, or null when the key is absent or null.
     */
    static String getOptional(JSONObject json, String key)
    {
        // Non-string values are turned into text, so a numeric 13 comes back as "13".
        return json.isNull(key) ? null : json.opt(key).toString();
    }

    /**
     * The reply's nextmessagecheck seconds in ms, else the stored reset time.
     */
    static long getNextMessageCheckTime(JSONObject json, Context context)
    {
        try
        {
            // Works for both number and string values, so "30" and 30 both give 30000 ms.
            return Long.parseLong(json.get("nextmessagecheck").toString()) * 1000L;
        }
        catch (Exception e)
        {
            return SetPreferences1373231996.getResetTime(context);
        }
    }
}
