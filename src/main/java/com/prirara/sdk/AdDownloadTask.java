/*
 * Streams an APK into the file from AdActivity.getDownloadFile, updating AdActivity's byte
 * counters and posting handler messages along the way. Status "2" is reported before connecting.
 * After the loop succeeds, message 3 is sent. After success or an IOException, notifyCompletion
 * and message 10 run.
 */
package com.prirara.sdk;

import android.app.Activity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载列表中的 apk：边下载边发送消息 6，完成后发送消息 3 安装，最后发送消息 10 重置状态
 */
final class AdDownloadTask implements Runnable {
	final AdActivity activity;
	private final String url;

	AdDownloadTask(AdActivity activity, Activity owner, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			AdManager.reportStatus("2");
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5 * 1000);
			// -1 when the server sends no length.
			activity.totalBytes = con.getContentLength();
			activity.downloadedBytes = 0;
			activity.apkFile = AdActivity.getDownloadFile(url);
			try (InputStream is = con.getInputStream();
					OutputStream os = new FileOutputStream(activity.apkFile)) {
				byte[] buf = new byte[8192];
				int count;
				while ((count = is.read(buf)) != -1) {
					os.write(buf, 0, count);
					activity.downloadedBytes += count;
					// Sent after every chunk of up to 8192 bytes.
					activity.notifyHandler(6);
				}
			}
			activity.notifyHandler(3);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after success or an IOException, so the list's download state is cleared either
		// way.
		AdManager.getInstance().notifyCompletion();
		activity.notifyHandler(10);
	}
}
