/*
 * Wraps an HTTP entity so that getContent returns a gzip-decompressing stream over the wrapped
 * entity's content.
 */
package com.melvirex.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper {
	
	public GzipHttpEntity(HttpEntity entityToBeWrapped) {
	    super(entityToBeWrapped);
	    
	  }
	
	@Override
	public InputStream getContent() throws IOException {
		return new GZIPInputStream(wrappedEntity.getContent());
	}
	
	@Override
	public long getContentLength() {
		// The decompressed size is not known in advance, and a negative length marks it as unknown
		// under the HttpEntity contract.
		return -1;
	}
	
}
