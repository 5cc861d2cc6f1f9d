/*
 * downloadApk reads the URL and file name from prefs and starts ApkTask. ApkTask downloads the
 * whole APK into memory on a background thread, writes it to external storage, and then opens the
 * package installer on the main thread. The constructor sets only the context, so the caller must
 * assign the public prefs field before downloadApk.
 */
package com.alrinia.screen.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the APK stored under softUrlKey to external storage, named after softNameKey, and
 * opens the installer for it.
 */
public final class UpdateManager {
	public Context context;
	public SharedPreferences prefs;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/** The installed versionCode, or 0 when the package is not found. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	final void downloadApk() {
		// The default name "update" gives update.apk. A missing URL passes "" to getBytes, which
		// fails, and then no installer opens.
		new ApkTask().execute(prefs.getString(AppConstants.softUrlKey, ""),
				prefs.getString(AppConstants.softNameKey, "update"));
	}

	final class ApkTask extends AsyncTask<String, Object, File> {
		protected final File doInBackground(String... params) {
			try {
				// The whole APK is held in memory before it is written.
				byte[] apk = HttpUtil.getBytes(params[0]);
				File file = new File(Environment.getExternalStorageDirectory(), params[1] + ".apk");
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(apk);
				}
				return file;
			} catch (Exception e) {
				e.printStackTrace();
				// Returning null tells onPostExecute to skip the installer.
				return null;
			}
		}

		protected final void onPostExecute(File file) {
			if (file != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The package-archive MIME type routes this view intent to the system installer.
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Needed when context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
}
