/*
 * Small HTTP client. GET and POST turn EasyRequestParameters into a query string or a body, then
 * share one request method. That method sends the headers and body, rejects non-2xx codes and
 * returns the response as UTF-8 text. The class keeps no fields, so the one shared instance
 * carries nothing between calls.
 */
package com.garnorio.lionbarsdk.net;

import com.garnorio.lionbarsdk.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于HttpURLConnection的简单http客户端
 */
public class EasyHttpClient {
	private static final EasyHttpClient mInstance = new EasyHttpClient();

	public static EasyHttpClient getInstance() {
		return mInstance;
	}

	/**
	 * Get请求，参数编码后加在url后面
	 */
	public String httpGet(String httpUrl, EasyRequestParameters mRequestParameters, HashMap<String, String> header) throws IOException {
		String query = encode(mRequestParameters);
		if (!query.equals("")) {
			// Appends with & when the url already has a query. For example, "list?a=1" with b=2
			// becomes "list?a=1&b=2".
			httpUrl += (httpUrl.contains("?") ? "&" : "?") + query;
		}
		return request(httpUrl, "GET", header, null, null);
	}

	/**
	 * Post请求，空键的参数作为请求体，其余按表单编码
	 */
	public String httpPost(String httpUrl, EasyRequestParameters mRequestParameters, HashMap<String, String> header, String contentType) throws IOException {
		// When the empty key is present, its value is the whole body and every other parameter is
		// dropped. With null parameters the body is the empty string, so a POST always writes a
		// body.
		String body = mRequestParameters != null && mRequestParameters.containsKey("")
				? mRequestParameters.get("") : encode(mRequestParameters);
		return request(httpUrl, "POST", header, contentType, body);
	}

	private String encode(EasyRequestParameters mRequestParameters) throws IOException {
		StringBuilder query = new StringBuilder();
		if (mRequestParameters != null) {
			for (Map.Entry<String, String> entry : mRequestParameters.entrySet()) {
				// The empty key never goes into a query string, for GET either.
				if (entry.getKey().equals("")) {
					continue;
				}
				// Pairs come out in insertion order and are encoded as UTF-8 form data.
				query.append(query.length() > 0 ? "&" : "")
						.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return query.toString();
	}

	private String request(String httpUrl, String method, HashMap<String, String> header, String contentType, String body) throws IOException {
		HttpURLConnection mConnection = (HttpURLConnection) new URL(httpUrl).openConnection();
		try {
			mConnection.setRequestMethod(method);
			if (header != null) {
				for (Map.Entry<String, String> entry : header.entrySet()) {
					mConnection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			if (contentType != null) {
				mConnection.setRequestProperty("Content-Type", contentType);
			}
			if (body != null) {
				mConnection.setDoOutput(true);
				OutputStream mOutputStream = mConnection.getOutputStream();
				mOutputStream.write(body.getBytes("UTF-8"));
				mOutputStream.close();
			}
			int code = mConnection.getResponseCode();
			// Any status outside 200–299 becomes an IOException naming the method, url and code,
			// so callers only ever get a successful body.
			if (code < 200 || code > 299) {
				throw new IOException(method + " " + httpUrl + ": HTTP " + code);
			}
			InputStream mInputStream = mConnection.getInputStream();
			try {
				return IoUtils.streamToString(mInputStream);
			} finally {
				mInputStream.close();
			}
		} finally {
			mConnection.disconnect();
		}
	}
}
