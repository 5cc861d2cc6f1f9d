/*
 * Handles a package-added broadcast whose data URI names the package. Only when that package
 * matches AdManager.offerPackage does it set the install flag and report status "5".
 */
package com.prirara.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广告应用安装完成时上报 "5"，并设置 AdManager.isCustomApp，由 AdActivity.onResume 记录
 */
public final class PackageAddedReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// For a data URI "package:com.x", the scheme-specific part is "com.x".
		String packageName = intent.getData().getSchemeSpecificPart();
		if (packageName.equals(AdManager.offerPackage)) {
			AdManager.isCustomApp = true;
			AdManager.reportStatus("5");
		}
	}
}
