/*
 * Makes one blocking HTTP GET or POST with form parameters. It returns the body as a UTF-8 string,
 * or null on a non-200 status or any exception. Parameters are URL-encoded into one query string,
 * which is appended to the URL for GET and written as the request body for POST.
 */
package com.miriria.lib.helper;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpHelper {
	public static final int GET = 1;
	public static final int POST = 2;

	/**
	 * Calls url with params, in the query for GET or as a form body for POST, and returns the
	 * response body; null when the call fails.
	 */
	public static String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			if (params != null) {
				for (NameValuePair p : params) {
					// For example, the pairs (a, 1) and (b, "x y") build a=1&b=x+y, and a null
					// value gives an empty one, as in c=.
					if (query.length() > 0) query.append('&');
					query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
				}
			}
			if (method == GET && query.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// A method value other than GET or POST sends a plain GET without the parameters.
			if (method == POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, even another 2xx, gives null without the body being read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception ex) {
			// The URL in the log includes any GET query; the failure then returns the same null as
			// a bad status.
			Log.v("HttpHelper", "makeServiceCall(" + url + "): " + ex.toString());
			return null;
		}
	}
}
