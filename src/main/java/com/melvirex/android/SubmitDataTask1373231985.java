/*
 * Background task that posts the given list through HttpPostData1373231985 and reads the whole
 * reply as text, then passes it to the listener on the UI thread. doInBackground returns true only
 * when an entity came back and was fully read. On a null entity or any error the response stays
 * null, yet onPostExecute still calls the listener, which must therefore handle null.
 */
package com.melvirex.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;

public class SubmitDataTask1373231985 extends AsyncTask<List, Void, Boolean>{
	private String response;
	private final AsyncTaskCompleteListener1373231985 listener;
	private List data;
	private Context context;
	
	public SubmitDataTask1373231985(Context context,
									AsyncTaskCompleteListener1373231985 listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected Boolean doInBackground(List... params) {
		// Only the first list argument is used; any others are ignored.
		data = params[0];
		try {	
			HttpEntity entity = HttpPostData1373231985.postData(data, context);
			if (entity != null) {
				InputStream inputStream = entity.getContent();
				
				StringBuffer sb = new StringBuffer();
				int ch = 0;
				while ( (ch = inputStream.read() ) != -1) {
					sb.append( (char) ch);
				}
				String s = sb.toString();
				Constants.LogNetworkServer(s, context);
				response = s;
				return true;
			}
		} catch (IOException e) {
			Constants.sendException(e);
		} catch (Throwable e) {
			Constants.sendException(e);
		}
		return false;
	}
	 
	@Override
	protected void onPostExecute(final Boolean result) {
		if(listener != null){
			listener.onTaskComplete(response);
		}
	}
}
