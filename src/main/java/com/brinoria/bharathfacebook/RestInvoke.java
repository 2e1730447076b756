/*
 * Performs a blocking HTTP GET and returns the whole body as a String, or null when the response
 * has no entity. The address passes through CommonUtilities.url first, and a new client is made on
 * every call.
 */
package com.brinoria.bharathfacebook;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.brinoria.bharath.CommonUtilities;

public abstract class RestInvoke {

	public static String invoke(String url) throws Exception {
		String responseString = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet getMethod = new HttpGet(CommonUtilities.url(url));

		HttpResponse response = httpclient.execute(getMethod);
		HttpEntity entity = response.getEntity();

		if (entity != null) {
			InputStream instream = entity.getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(instream));
			StringBuffer strBuffer = new StringBuffer();
			String line = null;

			// readLine drops line terminators, so a body of "a\nb" is returned as "ab".
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}
			responseString = strBuffer.toString();

			instream.close();
		}
		// Reached only when nothing above threw; any failure propagates to the caller as
		// Exception.
		httpclient.getConnectionManager().shutdown();

		return responseString;
	}
}
