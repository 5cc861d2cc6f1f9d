/*
 * Fetches update information for this package from the update URL in the background. It stores the
 * version, download URL and name in WelcomeAty's shared preferences, where UpdateClickListener
 * later reads the version.
 */
package com.alrinia.screen.activity;

import android.os.AsyncTask;

import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionFetchTask extends AsyncTask<Object, Object, Object> {
	VersionFetchTask(WelcomeAty welcome) {
		this.welcome = welcome;
	}

	final WelcomeAty welcome;

	protected final Object doInBackground(Object... params) {

		String updateJson = HttpUtil
				.get(AppConstants.updateUrl + "?apkname="
						+ WelcomeAty.packageName);
		// All three fields are read before any of them is stored, so a missing field leaves every
		// stored value unchanged.
		try {
			JSONObject jsonObject = new JSONObject(updateJson);
			String downLoadUrl = jsonObject.getString("uploadurl");
			String version = jsonObject.getString("version");
			String softwarename = jsonObject.getString("softname");
			WelcomeAty.prefs.edit()
					.putString(AppConstants.softVersionKey, version).commit();
			WelcomeAty.prefs.edit()
					.putString(AppConstants.softUrlKey, downLoadUrl).commit();
			WelcomeAty.prefs.edit()
					.putString(AppConstants.softNameKey, softwarename).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
}
