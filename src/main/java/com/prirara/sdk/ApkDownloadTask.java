/*
 * Fetches a URL with HTTP GET and streams the body into the file given by
 * DownloadActivity.getDownloadFile, telling the owning activity about progress after each chunk of
 * up to 1024 bytes. It sets owner.downloading for the length of the transfer and calls
 * onDownloadStart, then sendProgress and onDownloadProgress per chunk, then onDownloadFinish. At
 * the end it hands the file to installApk. It runs on the thread that startDownload creates, not
 * on the UI thread.
 */
package com.prirara.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

//下载任务
final class ApkDownloadTask implements Runnable {
final DownloadActivity owner;
private final String downloadUrl;

ApkDownloadTask(DownloadActivity owner,String downloadUrl) {
	this.owner=owner;
	this.downloadUrl=downloadUrl;
}

@Override
public final void run() {
	try {
		URL url = new URL(downloadUrl);
		HttpURLConnection con = (HttpURLConnection) url
				.openConnection();
		con.setRequestMethod("GET");
		con.setConnectTimeout(5 * 1000);
		// Any status other than 200 ends the task quietly, without touching downloading or calling
		// any callback.
		if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream is = con.getInputStream();
			if (is != null) {
				owner.downloading=true;
				owner.onDownloadStart();
				// getContentLength returns -1 when the server sends no length, and that value is
				// passed on unchanged in sendProgress.
				int contentLength = con.getContentLength();

				File file = DownloadActivity.getDownloadFile(downloadUrl);
				FileOutputStream fos = new FileOutputStream(file);
				int temp = -1;
				int count = 0;
				byte[] buf = new byte[1024];
				try {
					while ((temp = is.read(buf)) != -1) {
						fos.write(buf, 0, temp);
						count += temp;
						owner.sendProgress(contentLength,count);
						owner.onDownloadProgress();
					}
				} finally {
					fos.flush();
					fos.close();
					is.close();
					con.disconnect();
				}
				owner.downloading=false;
				owner.onDownloadFinish();
				owner.installApk(file);
			}
		}

	} catch (MalformedURLException e) {
		e.printStackTrace();
	} catch (IOException e) {
		// This resets the flag so the close and download handlers respond again after a failed
		// transfer.
		owner.downloading=false;
		e.printStackTrace();
	}
}
}
