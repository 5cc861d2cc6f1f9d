/*
 * Reads the device identifier off the main thread and asks DeviceConfig for settings tied to that
 * identifier and WelcomeAty's static package name. It then stores the returned "wall" number and
 * the identifier in the shared preferences.
 */
package com.alrinia.screen.activity;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alrinia.screen.update.AppConstants;
import com.prirara.sdk.DeviceConfig;

final class DeviceInfoThread extends Thread {

	DeviceInfoThread(WelcomeAty welcome) {
		this.welcome = welcome;
	}

	final WelcomeAty welcome;

	public final void run() {
		try {
			TelephonyManager tm = (TelephonyManager) welcome.getSystemService(
					Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// This throws if "wall" is missing or is not an integer, and the catch below then
			// skips both writes, so neither preference changes.
			int wall = Integer.parseInt(DeviceConfig.query(imei,
					WelcomeAty.packageName).getString("wall"));
			WelcomeAty.prefs.edit()
					.putInt(AppConstants.adWallKey,wall).commit();
			WelcomeAty.prefs.edit()
					.putString(AppConstants.imeiKey, imei).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
