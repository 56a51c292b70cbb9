/*
 * Fetches the next banner ad on whatever thread runs it, stores a new BannerAd in view.currentAd
 * and hands display back to the view's handler. A reply lacking 'nextmessagecheck' or 'host', a
 * null entity, or an exception that reaches the outer catch posts updateAdRunnable with an empty
 * ad. That ad keeps the previous check interval, or 60 000 ms when there is no previous ad. A
 * reply whose adchannel is one of four banner kinds is parsed and posts showAdRunnable; any other
 * channel posts updateAdRunnable. When a listener is set, the outcome is reported through
 * MiniMob1373231985.handler.
 */
package com.melvirex.android;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class BannerMessageFetcher implements Runnable {
	final BannerAdView1373231985 view;
	
	BannerMessageFetcher(BannerAdView1373231985 bannerView){
		view = bannerView;
	}

	@Override
	public void run() {
		try{
			// Each extra pair is inserted at size-1, before the last element, so that element
			// stays at the end: [a, b, c] becomes [a, b, action, c]. An empty list would give
			// index -1 and throw into the outer catch.
			List nameValuePairs = SetPreferences1373231985.setValues(view.context);
			if(view.demoMode){
				nameValuePairs.add(nameValuePairs.size()-1, new BasicNameValuePair("action", "getdemomessage"));
			}else{
				nameValuePairs.add(nameValuePairs.size()-1, new BasicNameValuePair("action", "getmessage"));
			}
			nameValuePairs.add(nameValuePairs.size()-1, new BasicNameValuePair("adchannel", "banner"));
			
			HttpEntity entity = HttpPostData1373231985.postData(nameValuePairs, view.context);
			if (entity != null) {
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						inputStream, "UTF-8"));
				StringBuilder sb = new StringBuilder();

				String line = null;
				// readLine strips line breaks, so a multi-line reply is joined into one string
				// with no separator.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				String s = sb.toString();
				Constants.LogNetworkServer(s, view.context);
				BannerAd ad = new BannerAd();
				// A plain substring check, not JSON parsing, decides whether the reply is treated
				// as an ad; lacking either key falls back to an empty ad that keeps the previous
				// interval.
				if(!s.contains("nextmessagecheck") || !s.contains("host")){
					if(view.currentAd != null){
						ad.setNextmessagecheck(view.currentAd.getNextmessagecheck());
					}else{
						// The default interval is 60 * 1000 = 60 000 ms when there is no earlier
						// ad to copy it from.
						ad.setNextmessagecheck(60 * 1000L);
					}
					view.currentAd = ad;
					view.handler.post(view.updateAdRunnable);
					if(MiniMob1373231985.adListener != null){
						MiniMob1373231985.handler.post(new RegularAdServedRunnable(this));
					}
				}else{
					try{
						JSONObject json = new JSONObject(s);
						ad.setAdchannel(Service1373231985.getOptional(json, "adchannel"));
						
						// A missing id skips the report; a non-numeric id throws here and is
						// swallowed, so ad parsing continues. The listener receives only
						// adServed(true), not the id.
						try{
							String messageId = Service1373231985.getOptional(json,"messageid");
							if(messageId != null){
								long messageID = Long.parseLong(messageId);
								if(MiniMob1373231985.adListener != null){
									MiniMob1373231985.handler.post(new MessageIdAdServedRunnable(this,messageID));
								}
							}
						}catch (Throwable t) {
							
						}
						
						// Only these four channels are displayed; the first two read a bannerurl,
						// the two image channels read a bannerimageurl plus width and height.
						if("interstitialbanner".equals(ad.getAdchannel()) ||
								"banner".equals(ad.getAdchannel()) || 
								"bannerimage".equals(ad.getAdchannel()) ||
								"interstitialbannerimage".equals(ad.getAdchannel())){
							long nextMessageCheckTime = 60 * 1000L;
							try {
								// The server value is in seconds and becomes milliseconds: 120
								// gives 120 000. A missing or non-numeric value throws and leaves
								// the 60 000 ms default.
								nextMessageCheckTime =  Long.parseLong(json.get("nextmessagecheck").toString())*1000;
							}catch(Exception ex) {
								
							}
							ad.setNextmessagecheck(nextMessageCheckTime);
							String expiryTime = Service1373231985.getOptional(json, "expirytime");
							// Stored as parsed, with no unit conversion; a non-numeric value
							// leaves the expiry unset.
							if(expiryTime != null){
								try{
									ad.setExpirytime(Long.parseLong(expiryTime));
								}catch (Throwable t) {
									
								}
							}
							// SETTING THE NEW HOST DETAILS
							final String host = Service1373231985.getOptional(json, "host");
							if(host!=null){
								SetPreferences1373231985.setHost(host, view.context);
							}
							
							final String showOptinDialog = Service1373231985.getOptional(json, "showoptindialog");
							final String optinDialogText = Service1373231985.getOptional(json, "optindialogtext");
							// Only the exact string "true" sets the opt-in flag; nothing here
							// clears it, and the text is saved only in that case and only when
							// present.
							if("true".equals(showOptinDialog)){
								SetPreferences1373231985.setShowOptinDialog(view.context, true);
								if(optinDialogText!=null){
									SetPreferences1373231985.setOptinDialogText(view.context, optinDialogText);
								}
							}	
				
							ad.setAdtype(Service1373231985.getOptional(json,"adtype"));
							ad.setCreativeId(Service1373231985.getOptional(json,"creativeid"));
							
							if("interstitialbanner".equals(ad.getAdchannel()) || 
									"banner".equals(ad.getAdchannel())){
								ad.setBannerurl(Service1373231985.getOptional(json,"bannerurl"));
							}else if("interstitialbannerimage".equals(ad.getAdchannel()) || 
									"bannerimage".equals(ad.getAdchannel())){
								ad.setBannerimageurl(Service1373231985.getOptional(json, "bannerimageurl"));
								try {
									// A missing size makes parseInt(null) throw
									// NumberFormatException, which is swallowed and leaves that
									// dimension unset.
									ad.setBannerWidth(Integer.parseInt(Service1373231985.getOptional(json,"bannerwidth")));
								}catch (Throwable t) {
									
								}
								try {
									ad.setBannerHeight(Integer.parseInt(Service1373231985.getOptional(json,"bannerheight")));
								}catch (Throwable t) {
									
								}
							}
							
							// The target fields read depend on adtype; an unrecognised adtype
							// leaves url, phone number and SMS body unset.
							if("web".equals(ad.getAdtype()) || "market".equals(ad.getAdtype())){
								ad.setUrl(Service1373231985.getOptional(json,"url"));
							}else if("call".equals(ad.getAdtype())){
								ad.setPhonenumber(Service1373231985.getOptional(json,"phonenumber"));
								ad.setDirect(Service1373231985.getOptional(json,"direct"));
								ad.setUrl(Service1373231985.getOptional(json,"url"));
							}else if("sms".equals(ad.getAdtype())){
								ad.setPhonenumber(Service1373231985.getOptional(json,"phonenumber"));
								ad.setSmsbody(Service1373231985.getOptional(json,"smsbody"));
								ad.setDirect(Service1373231985.getOptional(json,"direct"));
								ad.setUrl(Service1373231985.getOptional(json,"url"));
							}
							// currentAd is assigned before posting so the runnable reads the
							// freshly parsed ad.
							view.currentAd = ad;
							view.handler.post(view.showAdRunnable);
						}else{
							// Non-banner channels still honour the server interval but only post
							// an update, not a display.
							long nextMessageCheckTime = 60 * 1000L;
							try {
								nextMessageCheckTime =  Long.parseLong(json.get("nextmessagecheck").toString())*1000;
							}catch(Exception ex) {
								
							}
							ad.setNextmessagecheck(nextMessageCheckTime);
							view.currentAd = ad;
							view.handler.post(view.updateAdRunnable);
							if(MiniMob1373231985.adListener != null){
								MiniMob1373231985.handler.post(new DefaultAdServedRunnable(this));
							}
						}
						
						// Every reply that parses reaches here, shown or not, and starts the
						// service with a tracking request carrying the creative id, which the
						// non-banner branch never sets.
						Intent notificationService = new Intent(view.context,Service1373231985.class);
						notificationService.putExtra("type", "tracking");
						notificationService.putExtra("creativeid", ad.getCreativeId());
						view.context.startService(notificationService);
					}catch(Exception e){
						Constants.sendException(e);
					}
				}
			}else{
				// A null entity takes the same empty-ad fallback as a reply without the required
				// keys.
				BannerAd ad = new BannerAd();
				if(view.currentAd != null){
					ad.setNextmessagecheck(view.currentAd.getNextmessagecheck());
				}else{
					ad.setNextmessagecheck(60 * 1000L);
				}
				view.currentAd = ad;
				view.handler.post(view.updateAdRunnable);
				if(MiniMob1373231985.adListener != null){
					MiniMob1373231985.handler.post(new DemoAdServedRunnable(this));
				}
			}
		}catch(Exception e){
			// Any exception outside the inner JSON handling lands here and falls back to an empty
			// ad with the previous interval.
			BannerAd ad = new BannerAd();
			if(view.currentAd != null){
				ad.setNextmessagecheck(view.currentAd.getNextmessagecheck());
			}else{
				ad.setNextmessagecheck(60 * 1000L);
			}
			view.currentAd = ad;
			view.handler.post(view.updateAdRunnable);
			if(MiniMob1373231985.adListener != null){
				MiniMob1373231985.handler.post(new FailedAdServedRunnable(this));
			}
			Constants.Log("Message Fetching Failed.....", e);
			Constants.sendException(e);
		}
		// Cleared last, after whichever branch ran, including the outer failure path.
		view.fetching = null;
	}
}
