package com.alrinia.screen.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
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
		con.setConnectTimeout(10 * 1000);
		con.setReadTimeout(30 * 1000);
		try (InputStream is = con.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
