/*
 * Runs as a started service that listens for ACTION_SCREEN_OFF and, on each broadcast, adds a
 * full-screen overlay window built from lock_screen. The overlay shows the picture ThemeFetchTask
 * saved to lockPictureFile, and a tap on it opens the saved lock link. The static instance and
 * prefs are set in onCreate, so hideLock, startAdThread and reads of prefs depend on the service
 * having been created. onDestroy removes the receiver and the overlay before it clears instance.
 */
package com.alrinia.screen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alrinia.screen.activity.WebBrowser;
import com.alrinia.screen.lszw.R;
import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.ThemeFetchTask;
import com.prirara.sdk.AdActivity;

import java.io.File;

/**
 * Shows the lock view over other apps each time the screen goes off. The static calls act on the
 * running service.
 */
public class LockService extends Service {
	/**
	 * Opened with MODE_MULTI_PROCESS in onCreate, and null until then.
	 */
	public static SharedPreferences prefs;
	/**
	 * Points to the running service, and is null before onCreate and after onDestroy. hideLock
	 * checks it for null and startAdThread does not.
	 */
	static LockService instance;
	/**
	 * Non-null exactly while the overlay is attached, so showLock and hideLock use it as the shown
	 * flag.
	 */
	View lockView;

	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Repeated screen-off broadcasts do not stack overlays, because showLock returns early
			// while one is showing.
			showLock();
		}
	};

	public void onCreate() {
		super.onCreate();
		instance = this;
		prefs = getSharedPreferences("updateinfo", MODE_MULTI_PROCESS);
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		// Runs while instance still points here. Clearing instance first would make hideLock skip
		// the attached view.
		hideLock();
		instance = null;
		super.onDestroy();
	}

	/** Adds the lock view, with the chosen theme's picture, unless it already shows. */
	final void showLock() {
		if (lockView != null) {
			return;
		}
		lockView = LayoutInflater.from(this).inflate(R.layout.lock_screen, null);
		ImageView picture = (ImageView) lockView.findViewById(R.id.lock_picture);
		File file = new File(getFilesDir(), ThemeFetchTask.lockPictureFile);
		// Without a saved file, the picture keeps whatever the layout gives it.
		if (file.exists()) {
			picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		}
		picture.setOnClickListener(v -> openLink());
		// TYPE_APPLICATION_OVERLAY draws over other apps, and FLAG_SHOW_WHEN_LOCKED keeps the
		// window above the keyguard.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.TRANSLUCENT);
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lockView, params);
	}

	/** The chosen theme's link, if its lock data has one, opens in WebBrowser. */
	final void openLink() {
		String link = prefs.getString(AppConstants.lockLinkKey, "");
		if (!"".equals(link)) {
			// NEW_TASK is required because a service has no activity task to start into.
			startActivity(new Intent(this, WebBrowser.class).putExtra("link_url", link)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	public static void hideLock() {
		if (instance != null && instance.lockView != null) {
			((WindowManager) instance.getSystemService(WINDOW_SERVICE)).removeView(instance.lockView);
			// Reset so that the next screen-off builds a fresh view.
			instance.lockView = null;
		}
	}

	/** Opens the offer wall and takes the lock away so that it can be seen. */
	public static void startAdThread() {
		// Precondition: the service must be running, because instance is used here without a null
		// check.
		instance.startActivity(new Intent(instance, AdActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		hideLock();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Returns false when there is no active network or when it is not connected.
		return info != null && info.isConnected();
	}
}
