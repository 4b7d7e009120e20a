package com.aws.utility;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Makes one HTTP GET or POST request and hands back the response. The calls are blocking, so
 * they belong on a worker thread. A failed request gives null instead of an exception.
 */
public class NetworkConnection {

	/*********************************************************************************************
	 * Function = executeHttpGet 
	 * @Link = sends a GET request to the url
	 * @param url = url of the requested page
	 * @return = the response whatever its status, or null when the request failed
	 ********************************************************************************************/
	public HttpResponse executeHttpGet(String url) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			return httpclient.execute(new HttpGet(new URI(url)));
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "executeHttpGet: " + e.toString());
			return null;
		}
	}

	/*********************************************************************************************
	 * Function = executeHttpPost 
	 * @Link = sends a form-encoded (UTF-8) POST request to the url
	 * @param url = url to post to
	 * @param arguments = form fields; null posts no body
	 * @return = the response whatever its status, or null when the request failed
	 ********************************************************************************************/
	public HttpResponse executeHttpPost(String url, ArrayList<NameValuePair> arguments) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			if (arguments != null) {
				httppost.setEntity(new UrlEncodedFormEntity(arguments, "UTF-8"));
			}
			return httpclient.execute(httppost);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "executeHttpPost: " + e.toString());
			return null;
		}
	}

	/**
	 * The body of the response as a stream, or null when it cannot be read.
	 */
	public InputStream getResponseAsInputStream(HttpResponse response) {
		try {
			return response.getEntity().getContent();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "getResponseAsInputStream: " + e.toString());
			return null;
		}
	}

	/**
	 * The whole body of the response as text, exactly as sent (UTF-8 unless the response names
	 * its charset). A null response throws NullPointerException, which callers catch.
	 */
	public String getResponseAsString(HttpResponse response) throws IOException {
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
