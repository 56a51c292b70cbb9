/*
 * Posts an install action to the server and, when the reply contains both 'nextmessagecheck' and
 * 'host', saves the check interval and host. It then marks the app installed and broadcasts the
 * install action that BannerInstallReceiver listens for. An exception inside the try block,
 * including a null entity, is reported and skips the marking and the broadcast. conversionStarted
 * is reset after the try block.
 */
package com.melvirex.android;

import android.content.Intent;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class InstallTrackingRunnable implements Runnable {

	@Override
	public void run() {
		List nameValuePairs = SetPreferences1373231985.setValues(MiniMob1373231985.appContext);
		nameValuePairs.add(nameValuePairs.size()-1, new BasicNameValuePair("action", "install"));
		
		HttpEntity entity = HttpPostData1373231985.postData(nameValuePairs, MiniMob1373231985.appContext);
		try{
			InputStream inputStream = entity.getContent();
			
			StringBuffer sb = new StringBuffer();
			int ch = 0;
			// Each byte becomes one char with no charset decoding.
			while ( (ch = inputStream.read() ) != -1) {
				sb.append( (char) ch);
			}
			
			String response = sb.toString();
			// The same substring gate as the banner fetch; without both keys, nothing is saved but
			// the install is still marked.
			if(response.contains("nextmessagecheck") && response.contains("host")){
				JSONObject json = new JSONObject(response);
				long nextMessageCheckTime = Service1373231985.getNextMessageCheckTime(json,MiniMob1373231985.appContext);
				SetPreferences1373231985.setResetTime(MiniMob1373231985.appContext, nextMessageCheckTime);

				final String host = Service1373231985.getOptional(json, "host");
				if(host != null){
					SetPreferences1373231985.setHost(host, MiniMob1373231985.appContext);
				}
			}
			
			Constants.LogNetworkServer(response, MiniMob1373231985.appContext);
			MiniMob1373231985.markInstalled(MiniMob1373231985.appContext);
			MiniMob1373231985.appContext.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
		}catch(Exception e){
			Constants.sendException(e);
		}
		
		MiniMob1373231985.conversionStarted = false;
		
	}	
}
