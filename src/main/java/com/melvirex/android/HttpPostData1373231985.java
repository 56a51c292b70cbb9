/*
 * Sends one form-encoded POST to the host kept in preferences and returns the reply entity. The
 * entity is unwrapped when the server says it used gzip. Callers build the pairs with
 * SetPreferences1373231985.setValues and read the entity as a UTF-8 string.
 */
package com.melvirex.android;

import android.content.Context;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Posts the pairs as a form to the stored host. Null stands for no reply: no host, no connection,
 * a status other than 200 or a failure.
 */
class HttpPostData1373231985 {
	/**
	 * 15 s to connect and 30 s to wait between reads, both in ms.
	 */
	static final int CONNECTION_TIMEOUT = 15000;
	static final int SOCKET_TIMEOUT = 30000;

	static HttpEntity postData(List nameValuePairs, Context context) {
		String host = SetPreferences1373231985.getHost(context);
		// This is checked before any socket work, so an offline device or a missing host costs no
		// timeout wait.
		if (host == null || !Constants.checkInternetConnection(context)) {
			return null;
		}
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
			HttpPost post = new HttpPost(host);
			// gzip is only requested here. The reply's Content-Encoding header decides whether it
			// gets unwrapped below.
			post.setHeader("Accept-Encoding", "gzip");
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			// Each call makes a new client, so requests share no connection state.
			HttpResponse response = new DefaultHttpClient(params).execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			Header encoding = entity.getContentEncoding();
			if (encoding != null && encoding.getValue().contains("gzip")) {
				return new GzipHttpEntity(entity);
			}
			return entity;
		} catch (Exception e) {
			Constants.sendException(e);
			return null;
		}
	}
}
