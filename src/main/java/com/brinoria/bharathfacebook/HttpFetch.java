package com.brinoria.bharathfacebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.brinoria.bharath.CommonUtilities;

public abstract class HttpFetch {

	/**
	 * Buffers the whole entity in memory so the returned stream can be read after the response is
	 * finished. A new client is made on every call and shut down after it.
	 */
	public static InputStream fetch(String address)
			throws MalformedURLException, IOException {
		HttpGet httprequest = new HttpGet(URI.create(CommonUtilities.url(address)));
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = httpclient.execute(httprequest);
		HttpEntity entity = response.getEntity();
		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
		InputStream instream = bufHttpEntity.getContent();
		// The body is buffered, so the client's connections can be closed now.
		httpclient.getConnectionManager().shutdown();
		return instream;
	}

	public static Bitmap fetchBitmap(String Url) throws MalformedURLException,
			IOException {
		// Returns null when the body cannot be decoded as an image.
		Bitmap bitmap = BitmapFactory.decodeStream(fetch(Url));
		return bitmap;
	}
}
