/*
 * Base activity for screens that download and install an APK. startDownload reports status "2" and
 * runs an ApkDownloadTask on a new thread. That task calls the empty onDownloadStart,
 * onDownloadProgress and onDownloadFinish hooks from its own thread, passes progress to the
 * handler through sendProgress, and finally calls installApk. Subclasses override the hooks and
 * onDownloadMessage; onDownloadMessage is the one that runs on the handler's thread.
 */
package com.prirara.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class DownloadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hostActivity = this;
	}

	// 下载文件保存在外部存储根目录，文件名取自 URL 最后一段
	static File getDownloadFile(String downloadUrl) {
		File dir = Environment.getExternalStorageDirectory().getAbsoluteFile();
		return new File(dir, downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length()));
	}
	
	public final void startDownload(final String url) {
		AdManager.reportStatus("2");
		new Thread(new ApkDownloadTask(this,url)).start();
	}

	public void onDownloadProgress() {
	}

	public void onDownloadStart() {
	}
	

	private int tryIndex = 0;

	public void onDownloadFinish() {
	}
      
	/**
	 * The download thread writes this flag and click handlers read it. It is true from a
	 * successful response until the copy ends or fails.
	 */
	protected boolean downloading=false;
	
	private Activity hostActivity=null;
	
 	public final void sendProgress(int contentLength, int count) {
		Message message = new Message();
		message.arg1 = contentLength;
		message.arg2 = count;
		// Code 6 is the one DownloadMessageHandler sends to onDownloadMessage. arg1 carries the
		// total length and arg2 the bytes received so far.
		message.what = 6;
		handler.sendMessage(message);
 	}
	
	public final boolean installApk(File file) {
		boolean result=true;
		try {
			// If the archive can't be parsed, info is null, so nothing is reported or installed,
			// yet the method still returns true.
			PackageInfo info = getPackageManager().getPackageArchiveInfo(
					file.getPath(), PackageManager.GET_ACTIVITIES);
			String packageName = null;
			if (info != null) {
				packageName = info.packageName;		
				
				AdManager.setOfferPackage(packageName);
				
				AdManager.reportStatus("4");
				// ACTION_VIEW with the package-archive type hands the file to the system
				// installer, after the package name has been recorded and status "4" reported.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		} catch (Exception ex) {
			result=false;
			System.out.println(ex.getMessage());
		}
		return result;
	}
   
    public void onCustomMessage(int messageCode)
    {
    	
    }
    

	protected Handler handler = new DownloadMessageHandler(this);
	
    public void onDownloadMessage(Message message)
    {
    	
    }	
}
