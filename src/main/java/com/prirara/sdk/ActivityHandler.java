/*
 * Carries out on the handler's thread the steps an AdActivity asks for through notifyHandler.
 * Message 2 starts an AdDownloadTask for downloadUrl, 3 passes apkFile to the system installer, 6
 * updates the shared progress views, and 10 refreshes the list and puts state back to 0 so clicks
 * work again.
 */
package com.prirara.sdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
	final AdActivity activity;
	
	ActivityHandler(AdActivity act) {
		activity = act;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Thread thread = new Thread(new AdDownloadTask(
					this.activity, 
					this.activity.activity,
					this.activity.downloadUrl));
			thread.start();
			break;
		case 3:
			// 执行下载完成后的安装程序
			try {
				PackageManager pm = activity.getPackageManager();

				PackageInfo info = pm.getPackageArchiveInfo(
												activity.apkFile.getPath(),
												PackageManager.GET_ACTIVITIES);
				// getPackageArchiveInfo returns null when the file can't be parsed as a package,
				// so nothing is recorded or launched.
				if (info != null) {
					AdManager.setOfferPackage(info.packageName);
					
					AdManager.reportStatus("4");
					
					Intent intent = new Intent(Intent.ACTION_VIEW);  
			        intent.setDataAndType(Uri.fromFile(activity.apkFile), "application/vnd.android.package-archive");  
			        
					activity.startActivity(intent);
				}
				
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			
			break;
		case 6: {
			// 刷新下载进度
			int progress = (int) (activity.downloadedBytes * 1.0 / activity.totalBytes * 100);
			if (AdManager.progressBar != null) 
				AdManager.progressBar.setProgress(progress);
			String textProgress = String.format("%.2f%%",
					activity.downloadedBytes * 1.0 / activity.totalBytes * 100);
			if (AdManager.statusView != null)
				AdManager.statusView.setText(textProgress);
			break;

		}

		case 10:
			// 刷新列表并重置状态
			activity.adapter.notifyDataSetChanged();
			activity.state = 0;
			break;
		}
		super.handleMessage(msg);
	}
}
