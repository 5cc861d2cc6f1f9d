/*
 * Drives the splash start-up. When the fade starts, it launches the version fetch, the device info
 * thread and the theme fetch, and it stores the screen size. When the fade ends, it starts
 * LockService and MainActivity and then finishes the splash.
 */
package com.alrinia.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.animation.Animation;

import com.alrinia.screen.service.LockService;
import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.ThemeFetchTask;

final class SplashAnimationListener implements Animation.AnimationListener {

	SplashAnimationListener(WelcomeAty welcome) {
		this.welcome = welcome;
	}

	final WelcomeAty welcome;

	public final void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(this.welcome, LockService.class);
		this.welcome.startService(intent);
		Intent intent2 = new Intent(this.welcome, MainActivity.class);
		welcome.startActivity(intent2);
		// Runs only when getprop gives a non-empty name other than "UNKNOWN" and
		// isOpenPermissionKey, which an unlock sets, is still false. It then opens app details
		// settings with MiuiDialog on top. A null name from empty getprop output also passes both
		// checks.
		if (!"UNKNOWN".equals(WelcomeAty.getMiuiVersion())
				&& !"".equals(WelcomeAty.getMiuiVersion())) {
			if (!WelcomeAty.prefs.getBoolean(AppConstants.isOpenPermissionKey, false)) {
				Uri packageURI = Uri.parse("package:" + WelcomeAty.packageName);
				Intent intent3 = new Intent(
						Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
				welcome.startActivity(intent3);
				Intent intent4 = new Intent(welcome, MiuiDialog.class);
				welcome.startActivity(intent4);

			}

		}
		welcome.finish();
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		new VersionFetchTask(welcome).execute("");
		new DeviceInfoThread(welcome).start();
		new ThemeFetchTask(welcome.getApplicationContext()).execute("");
		welcome.editor.putString(AppConstants.widthAndHeightKey,
				welcome.getScreenSize()).commit();
	}
}
