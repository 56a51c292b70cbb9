/*
 * Checks that HttpPostData1373231996.postData posts a form built from
 * SetPreferences1373231996.setValues plus an action pair to the stored host and returns the reply
 * as a GzipHttpEntity. postData must return null, leaving the AdServer stub with no requests, when
 * no host is stored or no network is active. Each test creates its own stub and the @After hook
 * stops it, so every test has to assign server or the hook throws.
 */
package com.mm1373231996.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class HttpPostData1373231996Test
{
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;

    @After
    public void stopServer()
    {
        server.stop();
    }

    /**
     * Called once per postData call because the action pair is inserted into the list from
     * setValues, changing it in place.
     */
    private List post()
    {
        List pairs = SetPreferences1373231996.setValues(app);
        // Inserting at size - 1 keeps the last pair from setValues at the end: with six pairs,
        // action goes to index 5 and the old sixth pair moves to index 6.
        pairs.add(pairs.size() - 1, new org.apache.http.message.BasicNameValuePair("action", "install"));
        return pairs;
    }

    @Test
    public void postsTheFormAndReadsTheGzipReply() throws Exception
    {
        // 45 is returned by the stub as nextmessagecheck, as the decoded body below shows.
        server = new AdServer(0, Arrays.<String>asList(), 45);
        SetPreferences1373231996.setHost(server.url(), app);
        HttpEntity entity = HttpPostData1373231996.postData(post(), app);
        assertTrue(entity instanceof GzipHttpEntity);
        // The body names the stub's own url as host, so it proves the post reached the stub and
        // that the gzip reply decodes to plain JSON.
        assertEquals("{\"host\":\"" + server.url() + "\",\"nextmessagecheck\":45}", EntityUtils.toString(entity));
        assertEquals("install", server.requests().get(0).get("action"));
        // packagename is not added by post(), so it comes from setValues or postData.
        assertEquals(app.getPackageName(), server.requests().get(0).get("packagename"));
    }

    @Test
    public void givesNullWithoutHostOrConnection() throws Exception
    {
        server = new AdServer(0, Arrays.<String>asList(), 45);
        // No host is stored yet, so this call must return null.
        assertNull(HttpPostData1373231996.postData(post(), app));
        SetPreferences1373231996.setHost(server.url(), app);
        // Removing the active network while a host is stored tests the connectivity check alone;
        // the empty request list shows neither case posted anything.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(HttpPostData1373231996.postData(post(), app));
        assertTrue(server.requests().isEmpty());
    }
}
