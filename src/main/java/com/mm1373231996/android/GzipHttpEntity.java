/*
 * Wraps an HTTP entity so its content is read through a GZIPInputStream. It reports an unknown
 * length (-1), because the inflated size differs from the compressed size.
 */
package com.mm1373231996.android;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper
{
    public GzipHttpEntity(HttpEntity in)
    {
        super(in);
    }
    
    public InputStream getContent()
    {
        try
        {
            return new GZIPInputStream(wrappedEntity.getContent());
        }
        catch (Throwable e)
        {
            // rethrow always throws the original throwable unchanged, checked or not, so the
            // return after it is never reached.
            rethrow(e);
        }
        return null;
    }
    
    public long getContentLength()
    {
        return -1;
    }
    
    // Throws any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
