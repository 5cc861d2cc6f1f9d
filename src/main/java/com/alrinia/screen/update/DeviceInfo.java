/*
 * Builds one GET request to awardUrl from "updateinfo" values and the current AppConstants.clicks,
 * then sends it on a new thread without reading the reply.
 */
package com.alrinia.screen.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Sends this device's record (IMEI, screen size, package and AppConstants.clicks) to the app
 * server on a thread of its own.
 */
public final class DeviceInfo {

	public static void uploadAwards(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("updateinfo",
				Context.MODE_MULTI_PROCESS);
		// appendQueryParameter encodes each value, and missing prefs send empty strings. clicks is
		// read now on the caller's thread, so a later change does not affect this request.
		final String url = Uri.parse(AppConstants.awardUrl).buildUpon()
				.appendQueryParameter("imei", prefs.getString(AppConstants.imeiKey, ""))
				.appendQueryParameter("size", prefs.getString(AppConstants.widthAndHeightKey, ""))
				.appendQueryParameter("apkname", context.getPackageName())
				.appendQueryParameter("clicks", String.valueOf(AppConstants.clicks))
				.build().toString();
		// HttpUtil.get returns "" on failure instead of throwing, so no error reaches the caller.
		new Thread(() -> HttpUtil.get(url)).start();
	}
}
