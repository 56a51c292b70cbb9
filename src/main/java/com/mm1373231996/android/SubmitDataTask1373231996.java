/*
 * AsyncTask that posts a parameter list on a background thread and delivers the raw reply text to
 * a callback on the UI thread. doInBackground uses only the first list, reads the entity byte by
 * byte into responseText and returns true. A null entity or any failure leaves responseText null
 * and returns false. onPostExecute ignores that result, so the callback receives null for a failed
 * request.
 */
package com.mm1373231996.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;

public class SubmitDataTask1373231996 extends AsyncTask<List, Void, Boolean>
{
    private final AsyncTaskCompleteListener1373231996 callback;
    private Context context;
    private String responseText;
    private List requestParams;
    
    public SubmitDataTask1373231996(Context context,
            AsyncTaskCompleteListener1373231996 callback)
    {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    protected Boolean doInBackground(List... params)
    {
        // Calling execute with no list makes params[0] throw ArrayIndexOutOfBoundsException
        // outside the try.
        requestParams = params[0];
        
        try
        {
            HttpEntity entity = HttpPostData1373231996.postData(requestParams, context);
            if (entity != null)
            {
                InputStream inputStream = entity.getContent();
                StringBuffer buff = new StringBuffer();
                
                int i = 0;
                while ((i = inputStream.read()) != -1)
                {
                    buff.append((char) i);
                }
                String value = buff.toString();
                Constants.LogNetworkServer(value, context);
                responseText = value;
                return true;
            }
        }
        catch (IOException e)
        {
            Constants.sendException(e);
        }
        catch (Throwable e)
        {
            Constants.sendException(e);
        }
        
        return false;
    }
    
    @Override
    protected void onPostExecute(Boolean result)
    {
        if (callback != null)
            callback.onTaskComplete(responseText);
    }
    
}
