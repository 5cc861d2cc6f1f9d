/*
 * Each tap on the row flips the main screen's Wi-Fi-only image download checkbox. It then shows a
 * short toast with the new state and saves the box's state under isCheckKey in the shared
 * preferences.
 */
package com.alrinia.screen.activity;

import android.view.View;
import android.widget.Toast;

import com.alrinia.screen.update.AppConstants;

final class WifiToggleClickListener implements View.OnClickListener {

	WifiToggleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public final void onClick(View v) {
		if (activity.wifiCheckBox.isChecked()) {
			activity.wifiCheckBox.setChecked(false);
			Toast.makeText(activity.getApplicationContext(), "仅WIFI下载图片已关闭",
					100).show();
		} else {
			activity.wifiCheckBox.setChecked(true);
			Toast.makeText(activity.getApplicationContext(), "仅WIFI下载图片已开启",
					100).show();
		}
		MainActivity.prefs.edit()
				.putBoolean(AppConstants.isCheckKey, activity.wifiCheckBox.isChecked())
				.commit();
	}

}
