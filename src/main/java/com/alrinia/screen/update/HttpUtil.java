/*
 * Blocking HTTP GET helpers that must run off the main thread. getBytes returns the raw body and
 * lets exceptions through, while get decodes it as UTF-8 and turns every failure into "".
 */
package com.alrinia.screen.update;

import com.prirara.sdk.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests to the app's server.
 */
public final class HttpUtil {

	/**
	 * The body of a GET as UTF-8, or "" on any failure, which the callers' JSON parsing rejects.
	 */
	public static String get(String url) {
		try {
			return new String(getBytes(url), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	static byte[] getBytes(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// Allows 10 s to connect and 30 s between reads.
		con.setConnectTimeout(10 * 1000);
		con.setReadTimeout(30 * 1000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// getInputStream throws for HTTP error statuses such as 404, so those become failures
		// rather than an error body.
		StreamUtils.copyStream(con.getInputStream(), out);
		return out.toByteArray();
	}
}
