/*
 * Sends one url-encoded form as a POST and returns the status code with the body as text. The
 * params are joined as key=value pairs with '&' in the map's iteration order, and each key and
 * value is url-encoded as UTF-8. Connecting and reading each give up after 15 s by throwing. A
 * body sent with an error status is still read and returned rather than thrown.
 */
package com.callatra.sdk.lib.core.transmit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A form POST to the platform.
 */
public class HttpRequest {

	private static final String CHARSET = "utf-8";
	private static final int TIMEOUT = 15000;

	public HttpResponse sendPost(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Null values are sent as empty. For example, {a=null, b="x y"} becomes "a=&b=x+y",
			// since URLEncoder writes a space as '+'.
			String value = entry.getValue() == null ? "" : entry.getValue();
			body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(value, CHARSET));
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(CHARSET));
			out.close();

			int code = conn.getResponseCode();
			// getInputStream throws for statuses of 400 and up, so the error stream is read
			// instead. That stream can be null when there is no body, which gives "".
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					content.write(buf, 0, n);
				}
				in.close();
			}
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return new HttpResponse(code, content.toString(CHARSET));
		} finally {
			// Runs even when writing or reading throws, so the connection is always released.
			conn.disconnect();
		}
	}
}
