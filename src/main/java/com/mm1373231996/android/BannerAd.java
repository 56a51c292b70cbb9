/*
 * Holds one ad's fields as the server described them. It is Serializable so it can travel as an
 * intent extra to the ad activity and inside pending intents. Setters only store values.
 * createIntent turns adtype, phonenumber, smsbody and url into the intent that a tap starts.
 * phonenumber, smsbody and direct have no getters, so only code in this class reads them.
 */
package com.mm1373231996.android;

import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * One ad as the server described it. createIntent gives what a tap on it opens.
 */
class BannerAd implements Serializable
{
    /**
     * A fixed value, so a serialized ad reads back against a matching class version.
     */
    private static final long serialVersionUID = 1L;

    private String adchannel;
    /**
     * A relative delay in ms. The banner view passes it to Timer.schedule unchanged, so 30000
     * means the next load in 30 seconds.
     */
    private long nextmessagecheck;
    /**
     * An absolute epoch time in ms. The banner view schedules hiding only when this is above 0, so
     * 0 means no expiry.
     */
    private long expirytime;
    private String adtype;
    private String creativeId;
    private String bannerurl;
    private String bannerimageurl;
    /**
     * The banner view uses these as the img width and height only when both are positive.
     */
    private int bannerWidth;
    private int bannerHeight;
    private String url;
    private String phonenumber;
    private String smsbody;
    /**
     * Stored but never read by any code in this class.
     */
    private String direct;

    String getAdchannel()
    {
        return adchannel;
    }

    void setAdchannel(String adchannel)
    {
        this.adchannel = adchannel;
    }

    long getNextmessagecheck()
    {
        return nextmessagecheck;
    }

    void setNextmessagecheck(long nextmessagecheck)
    {
        this.nextmessagecheck = nextmessagecheck;
    }

    long getExpirytime()
    {
        return expirytime;
    }

    void setExpirytime(long expirytime)
    {
        this.expirytime = expirytime;
    }

    String getAdtype()
    {
        return adtype;
    }

    void setAdtype(String adtype)
    {
        this.adtype = adtype;
    }

    String getCreativeId()
    {
        return creativeId;
    }

    void setCreativeId(String creativeId)
    {
        this.creativeId = creativeId;
    }

    String getBannerurl()
    {
        return bannerurl;
    }

    void setBannerurl(String bannerurl)
    {
        this.bannerurl = bannerurl;
    }

    String getBannerimageurl()
    {
        return bannerimageurl;
    }

    void setBannerimageurl(String bannerimageurl)
    {
        this.bannerimageurl = bannerimageurl;
    }

    int getBannerWidth()
    {
        return bannerWidth;
    }

    void setBannerWidth(int bannerWidth)
    {
        this.bannerWidth = bannerWidth;
    }

    int getBannerHeight()
    {
        return bannerHeight;
    }

    void setBannerHeight(int bannerHeight)
    {
        this.bannerHeight = bannerHeight;
    }

    String getUrl()
    {
        return url;
    }

    void setUrl(String url)
    {
        this.url = url;
    }

    void setPhonenumber(String phonenumber)
    {
        this.phonenumber = phonenumber;
    }

    void setSmsbody(String smsbody)
    {
        this.smsbody = smsbody;
    }

    void setDirect(String direct)
    {
        this.direct = direct;
    }

    /**
     * Call opens the dialer and sms the composer; the user places the call or sends the text.
     * Web, market and any other type view the url.
     */
    Intent createIntent()
    {
        Intent intent;
        // The literal is compared against adtype, so a null adtype throws nothing and gets the url
        // intent.
        if ("call".equals(adtype))
        {
            // ACTION_DIAL only fills in the dialer; the user still has to place the call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
        }
        else if ("sms".equals(adtype))
        {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonenumber));
            // The sms_body extra prefills the message text in the composer the user opens.
            intent.putExtra("sms_body", smsbody);
        }
        else
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // NEW_TASK is needed because the service and the banner view's context may not be an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
